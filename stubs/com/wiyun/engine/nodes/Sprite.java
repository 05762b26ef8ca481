/* Stand-in for the WiEngine 2D engine's Sprite: a node sized like its texture. It does not render. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {

	private final Texture2D texture;

	public Sprite(Texture2D texture) {
		this.texture = texture;
		setSize(texture.getWidth(), texture.getHeight());
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(int drawableResId) {
		return new Sprite(Texture2D.makePNG(drawableResId));
	}

	public Texture2D getTexture() {
		return texture;
	}
}
