/* Stand-in for the WiEngine 2D engine's MoveTo: keeps its duration and end points. It does not move anything. */
package com.wiyun.engine.actions;

public class MoveTo extends Action {

	private final float duration;
	private final float startX, startY;
	private final float endX, endY;

	private MoveTo(float duration, float startX, float startY, float endX, float endY) {
		this.duration = duration;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}
}
