/*
 * Continuous stream of heart particles spread across the full window width. Its capacity grows
 * with the level argument, and its speed and size follow the window height.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleBubble extends QuadParticleSystem {

	public ParticleBubble(int level) {
		// Level 4 gives a capacity of 20 particles.
		super(5 * level);
	
		WYSize s = Director.getInstance().getWindowSize();
		
		// A duration of -1 keeps emitting for as long as the system runs.
		setDuration(-1);
		
		setParticleGravity(0, 10);
		setDirectionAngleVariance(90f, 80f);
		setRadialAccelerationVariance(0, 1);
		setTangentialAccelerationVariance(0, 1);
		
		// The x variance of the full window width spreads emission across the screen, while the y
		// variance is zero.
		setParticlePositionVariance(0, 0, s.width, 0);
		
		setSpeedVariance(s.height / 9f,s.height / 12f);
		setEmissionRate(1);
		
		setStartColorVariance(0.8f,0.8f,0.8f,0.7f,0.2f,0.2f,0.2f,0.3f);
		setEndColorVariance(0.8f,0.8f,0.8f,0.7f,0.2f,0.2f,0.2f,0.3f);
		// Overrides the rate of 1 set above, so that the whole capacity is in flight over one life.
		setLifeVariance(15, 4);
		// With level 4 and a life of 15, the rate becomes 20 / 15, or about 1.33 particles per
		// second.
		setEmissionRate(getMaxParticleCount() / getLife());
		
		setStartSizeVariance(s.height / 9f,s.height / 12f);
		setEndSizeVariance(-1, 0);
		setTexture(Texture2D.makePNG(R.drawable.heart));
		setBlendAdditive(false);
		setPositionType(2);
	}

}
