/* Stand-in for the WiEngine 2D engine's WYPoint: a plain pair of float coordinates. */
package com.wiyun.engine.types;

public class WYPoint {

	public float x;
	public float y;

	private WYPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static WYPoint make(float x, float y) {
		return new WYPoint(x, y);
	}

	public static WYPoint makeZero() {
		return new WYPoint(0, 0);
	}

	public static boolean isEqual(WYPoint a, WYPoint b) {
		return a.x == b.x && a.y == b.y;
	}
}
