/*
 * Runs a WiEngine scene as an OpenGL live wallpaper: each engine makes the shared Director its
 * renderer and forwards touches and home-screen scroll offsets to the scene. The static sRefCount
 * counts live engines, so only the first builds the scene with MyLayer and only the last one
 * destroyed ends the Director.
 */
package com.miretec.romanticwallpaper;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.miretec.romanticwallpaper.views.MyLayer;
import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import net.rbgrn.opengl.GLWallpaperService;

public class LiveWallpaperService extends GLWallpaperService {

	static { // Load native libraries
		// These load once, when the class is initialised, before any engine uses WiEngine.
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");

	}

	/**
	 * Shared by all SnowEngine instances; 0 means no scene is running.
	 */
	static int sRefCount = 0;
	/**
	 * Set by the engine that builds the scene and shared, like the scene, by every engine, so
	 * any remaining engine moves the background on offset changes.
	 */
	private static MyLayer layer;
	private Context context;
	@Override
	public WallpaperService.Engine onCreateEngine() {

		context = getApplicationContext();
		return new SnowEngine();// Create and return the Engine.
	}

	/**
	 * The GL Engine. It will be created and maintained by the
	 * WallpaperService.
	 */
	class SnowEngine extends GLEngine {

		private EventDispatcher mDispatcher;
		private GestureDetector mGestureDetector;

		SnowEngine() {
			// base size of the WiEngine scene
			Director.getInstance().setBaseSize(800, 480);
		}


		@Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            if(null != layer)
            	layer.changeBgPosition(xOffset, xPixelOffset);
        }
		
		/**
		 * Called when the engine is created. We inherit the method "onCreate"
		 * from the superclass and do some additional staff.
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// WiEngine initialization
			Director d = Director.getInstance();
			d.attachContext(LiveWallpaperService.this);
            setRenderer(d);
			// Event dispatched
			mDispatcher = EventDispatcher.getInstance();
			// Gestures go to the same dispatcher that receives the raw touches in onTouchEvent.
			mGestureDetector = new GestureDetector(LiveWallpaperService.this,
					mDispatcher);
			mGestureDetector.setIsLongpressEnabled(true);
			setTouchEventsEnabled(true);

			// Director runs a scene
			if (sRefCount == 0) {
				Scene scene = Scene.make();
			
				layer = new MyLayer(context);
				scene.addChild(layer);
				d.runWithScene(scene);
			}
			sRefCount++;
		}

		@Override
		public void onResume() {
			// Director resumes
			Director.getInstance().resume();
			// The Director resumes before the GL engine and, in onPause, pauses before it.
			super.onResume();
		}

		@Override
		public void onPause() {
			// Director pauses
			Director.getInstance().pause();
			super.onPause();
		}

		@Override
		public void onDestroy() {
			// Discard all resources (images, sounds, etc.)
			if (sRefCount <= 1) {
				// Example: with two engines, the first onDestroy drops sRefCount from 2 to 1, and
				// the second ends the Director and resets the count to 0.
				Director.getInstance().end();
				sRefCount = 0;
			} else {
				sRefCount--;
			}
			super.onDestroy();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// TouchEvent dispatcher.
			mGestureDetector.onTouchEvent(event);
			MotionEvent e = MotionEvent.obtain(event);
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDispatcher.touchesBegan(e);
				break;
			case MotionEvent.ACTION_MOVE:
				mDispatcher.touchesMoved(e);
				break;
			case MotionEvent.ACTION_UP:
				mDispatcher.touchesEnded(e);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				mDispatcher.touchesCancelled(e);
				break;
			default:
				// Other actions carry the pointer index in their upper bits, so they are masked
				// before secondary pointer down and up are matched.
				switch (e.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_1_DOWN:
					mDispatcher.touchesPointerBegan(e);
					break;
				case MotionEvent.ACTION_POINTER_1_UP:
					mDispatcher.touchesPointerEnded(e);
					break;
				}
			}
		}
	}

}
