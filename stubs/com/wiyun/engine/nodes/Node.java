/*
 * Stand-in for the WiEngine 2D engine's Node: a tree of nodes with a position, scale and size.
 * It does not render.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;

import java.util.ArrayList;
import java.util.List;

public class Node {

	private final List<Node> children = new ArrayList<Node>();
	private Node parent;
	private float x, y;
	private float width, height;

	public List<Node> getChildren() {
		return children;
	}

	public Node getParent() {
		return parent;
	}

	/** A node added twice is listed twice, as a real scene would draw it twice. */
	public void addChild(Node child) {
		children.add(child);
		child.parent = this;
	}

	/** cleanup has no meaning here. A null child is ignored. */
	public void removeChild(Node child, boolean cleanup) {
		if (child == null)
			return;
		if (children.remove(child))
			child.parent = null;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/** Nothing is drawn, so the anchor is not kept. */
	public void setAnchorPercent(float x, float y) {
	}

	/** Nothing is drawn, so the scale is not kept. */
	public void setScale(float scale) {
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	protected void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Nothing is animated: the action is only told that it started. */
	public void runAction(Action action) {
		if (action.getCallback() != null)
			action.getCallback().onStart(0);
	}

	/** Memory is managed by Java here, so this only returns the node. */
	public Node autoRelease() {
		return this;
	}
}
