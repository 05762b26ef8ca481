/* Stand-in for the WiEngine 2D engine's Layer: a node that can receive touches from the EventDispatcher. */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.events.EventDispatcher;

public class Layer extends Node {

	public void setTouchEnabled(boolean enabled) {
		if (enabled)
			EventDispatcher.getInstance().addTouchLayer(this);
		else
			EventDispatcher.getInstance().removeTouchLayer(this);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesPointerBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesPointerEnded(MotionEvent event) {
		return false;
	}
}
