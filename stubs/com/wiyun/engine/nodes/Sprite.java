/* Stand-in for the WiEngine 2D engine's Sprite: a node sized like its texture. It does not render. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {

	public Sprite(Texture2D texture) {
		setSize(texture.getWidth(), texture.getHeight());
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(int drawableResId) {
		return new Sprite(Texture2D.makePNG(drawableResId));
	}
}
