/*
 * Stand-in for the WiEngine 2D engine's Texture2D: decodes an image once to learn its size and
 * keeps only the width and height. Nothing is uploaded to OpenGL.
 */
package com.wiyun.engine.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {

	private final float width;
	private final float height;

	private Texture2D(Bitmap bitmap, String name) {
		if (bitmap == null)
			throw new RuntimeException("Cannot decode image " + name);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/** Decodes a file from the assets of the Director's context. */
	public static Texture2D makeJPG(String assetName) {
		Context context = Director.getInstance().getContext();
		try (InputStream in = context.getAssets().open(assetName)) {
			return new Texture2D(BitmapFactory.decodeStream(in), assetName);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read asset " + assetName, e);
		}
	}

	/** Decodes a drawable of the Director's context at its own pixel size. */
	public static Texture2D makePNG(int resId) {
		Context context = Director.getInstance().getContext();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		return new Texture2D(bitmap, "resource 0x" + Integer.toHexString(resId));
	}

	public static Texture2D makeFilePNG(String path) {
		return new Texture2D(BitmapFactory.decodeFile(path), path);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
