/*
 * Stand-in for the WiEngine 2D engine's EventDispatcher: hands touches to the touch-enabled layers
 * of the running scene, in the order they registered, until one of them takes the touch.
 * Gestures are ignored.
 */
package com.wiyun.engine.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher implements GestureDetector.OnGestureListener {

	private static final int BEGAN = 0;
	private static final int MOVED = 1;
	private static final int ENDED = 2;
	private static final int CANCELLED = 3;
	private static final int POINTER_BEGAN = 4;
	private static final int POINTER_ENDED = 5;

	private static final EventDispatcher sInstance = new EventDispatcher();

	private final List<Layer> touchLayers = new ArrayList<Layer>();

	private EventDispatcher() {
	}

	public static EventDispatcher getInstance() {
		return sInstance;
	}

	public void addTouchLayer(Layer layer) {
		if (!touchLayers.contains(layer))
			touchLayers.add(layer);
	}

	public void removeTouchLayer(Layer layer) {
		touchLayers.remove(layer);
	}

	public boolean touchesBegan(MotionEvent event) {
		return dispatch(BEGAN, event);
	}

	public boolean touchesMoved(MotionEvent event) {
		return dispatch(MOVED, event);
	}

	public boolean touchesEnded(MotionEvent event) {
		return dispatch(ENDED, event);
	}

	public boolean touchesCancelled(MotionEvent event) {
		return dispatch(CANCELLED, event);
	}

	public boolean touchesPointerBegan(MotionEvent event) {
		return dispatch(POINTER_BEGAN, event);
	}

	public boolean touchesPointerEnded(MotionEvent event) {
		return dispatch(POINTER_ENDED, event);
	}

	/** Walks a copy, so a layer may register or unregister while it handles the touch. */
	private boolean dispatch(int kind, MotionEvent event) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene == null)
			return false;
		for (Layer layer : new ArrayList<Layer>(touchLayers)) {
			if (isInScene(layer, scene) && handle(layer, kind, event))
				return true;
		}
		return false;
	}

	private static boolean isInScene(Node node, Scene scene) {
		while (node != null && node != scene)
			node = node.getParent();
		return node == scene;
	}

	private static boolean handle(Layer layer, int kind, MotionEvent event) {
		switch (kind) {
		case BEGAN:
			return layer.wyTouchesBegan(event);
		case MOVED:
			return layer.wyTouchesMoved(event);
		case ENDED:
			return layer.wyTouchesEnded(event);
		case CANCELLED:
			return layer.wyTouchesCancelled(event);
		case POINTER_BEGAN:
			return layer.wyTouchesPointerBegan(event);
		default:
			return layer.wyTouchesPointerEnded(event);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
