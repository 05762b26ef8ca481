/*
 * Stand-in for the WiEngine 2D engine's Director: keeps the running scene, the surface size and
 * the lifecycle listeners, and advances the Scheduler on each frame. It does not render.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Director implements GLSurfaceView.Renderer {

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String filepath);
	}

	private static final Director sInstance = new Director();

	private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private Context context;
	private boolean hasSurfaceSize;
	private int surfaceWidth, surfaceHeight;
	private Scene runningScene;
	private boolean paused;
	private long lastFrameTime;

	private Director() {
	}

	public static Director getInstance() {
		return sInstance;
	}

	/** Nothing is drawn, so the base size is not kept. */
	public void setBaseSize(int width, int height) {
	}

	public void attachContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** The surface size once it is known, before that the display size. */
	public WYSize getWindowSize() {
		if (hasSurfaceSize)
			return WYSize.make(surfaceWidth, surfaceHeight);
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	/** Turns a touch position (y down) into a scene position (y up). */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public void runWithScene(Scene scene) {
		runningScene = scene;
		lastFrameTime = SystemClock.uptimeMillis();
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	/** A copy, so a listener may add listeners while it is told. */
	private List<IDirectorLifecycleListener> listeners() {
		return new ArrayList<IDirectorLifecycleListener>(listeners);
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorPaused();
	}

	public void resume() {
		paused = false;
		lastFrameTime = SystemClock.uptimeMillis();
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorResumed();
	}

	public boolean isPaused() {
		return paused;
	}

	/** Ends the engine: a later scene starts without the old listeners, timers or surface size. */
	public void end() {
		for (IDirectorLifecycleListener l : listeners())
			l.onDirectorEnded();
		runningScene = null;
		listeners.clear();
		Scheduler.getInstance().clear();
		hasSurfaceSize = false;
		surfaceWidth = 0;
		surfaceHeight = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		for (IDirectorLifecycleListener l : listeners())
			l.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		hasSurfaceSize = true;
		surfaceWidth = width;
		surfaceHeight = height;
		for (IDirectorLifecycleListener l : listeners())
			l.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (runningScene == null || paused)
			return;
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		Scheduler.getInstance().tick(dt);
	}
}
