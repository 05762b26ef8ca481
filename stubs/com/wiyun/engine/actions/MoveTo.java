/* Stand-in for the WiEngine 2D engine's MoveTo: nothing is animated, so it keeps no duration or end points. */
package com.wiyun.engine.actions;

public class MoveTo extends Action {

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo();
	}
}
