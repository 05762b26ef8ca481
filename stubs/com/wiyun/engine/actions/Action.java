/* Stand-in for the WiEngine 2D engine's Action: it only holds a callback. It does not animate. */
package com.wiyun.engine.actions;

public class Action {

	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	private Callback callback;

	/** Memory is managed by Java here, so this only returns the action. */
	public Action autoRelease() {
		return this;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}
}
