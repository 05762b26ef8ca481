/*
 * Stand-in for the WiEngine 2D engine's Timer: fires its selector each time the time it has been
 * given reaches the interval (in seconds). At most one firing per tick; the rest carries over.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {

	private final TargetSelector selector;
	private final float interval;
	private float elapsed;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}

	void tick(float dt) {
		elapsed += dt;
		if (elapsed >= interval) {
			elapsed -= interval;
			selector.invoke();
		}
	}
}
