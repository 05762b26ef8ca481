/*
 * Sprite that rises over a background of the given size. Its constructor scales the sprite to the
 * size of a heart child sprite, picks random start and end x positions, and runs a five-second
 * move from the bottom to just above the top. When the move stops, isDead is set so code holding
 * the bubble can tell the bubble has finished.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.Random;

public class Bubble extends Sprite {
	
	private Random rand = new Random();
	public boolean isDead = false;
	private int bgW,bgH;
	
	private final int[] texArr = { R.drawable.red_heart, R.drawable.red_heart};
	
	public Bubble(Texture2D tex,int bgW,int bgH) {
		super(tex);
		this.bgW=bgW;
		this.bgH=bgH;
		// Both entries of texArr are the same drawable, so the random index does not change the
		// image.
		int texIndex = rand.nextInt(texArr.length);
		// bgW must be positive, because nextInt throws for zero or negative bounds; the values
		// fall in [0, bgW).
		int startX = rand.nextInt(bgW);
		int endX = rand.nextInt(bgW);
		float w = getWidth();
		Sprite child = (Sprite) Sprite.make(texArr[texIndex]).autoRelease();
		float cw = child.getWidth();
		// A 64-pixel base texture and a 32-pixel heart give a scale of 0.5.
		float scale = cw/w;
		setScale(scale);
		child.setPosition(getWidth()/2, getHeight()/2);
		addChild(child);
	
		
		// The end y is bgH plus the sprite height, so the bubble travels fully past the top edge
		// before onStop fires.
		MoveTo move = (MoveTo) MoveTo.make(5, startX, 0,
				endX,bgH+getHeight()).autoRelease();
        move.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int actionPointer, float t) {				
			}
			
			@Override
			public void onStop(int actionPointer) {
				isDead = true;
			}
			
			@Override
			public void onStart(int actionPointer) {
			}
		});
        
        runAction(move);
	}
	
	
}
