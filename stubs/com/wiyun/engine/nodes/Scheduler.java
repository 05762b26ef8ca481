/* Stand-in for the WiEngine 2D engine's Scheduler: a list of timers that the Director advances each frame. */
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {

	private static final Scheduler sInstance = new Scheduler();

	private final List<Timer> timers = new ArrayList<Timer>();

	private Scheduler() {
	}

	public static Scheduler getInstance() {
		return sInstance;
	}

	public void schedule(Timer timer) {
		timers.add(timer);
	}

	/** Advances every timer by dt seconds. A timer may schedule another while this runs. */
	public void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers))
			timer.tick(dt);
	}

	void clear() {
		timers.clear();
	}
}
