/*
 * One-second burst of 80 additive particles thrown in all directions and pulled by gravity, with
 * speed and size scaled to the window height.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleExplosion extends QuadParticleSystem {

	public ParticleExplosion() {
		super(80);
		WYSize s = Director.getInstance().getWindowSize();
		setDuration(1);
		setParticleGravity(0, -100);
		// A spread of 360 degrees around 90 covers every direction.
		setDirectionAngleVariance(90f, 360f);
	
		setSpeedVariance(s.height / 12f,s.height / 24f);
		setLifeVariance(5, 2);
		setStartSizeVariance(s.height / 40f,s.height / 80f);
		setEndSizeVariance(s.height / 60f, s.height / 80f);
		// A capacity of 80 over a duration of 1 gives 80 particles per second, so the whole
		// capacity is emitted within the burst.
		setEmissionRate(getMaxParticleCount() / getDuration());
		
		setStartColorVariance(0.5f,0.5f,0.5f,1.0f,0.5f,0.5f,0.5f,0.5f);
		setEndColorVariance(0.5f,0.5f,0.5f,0.3f,0.5f,0.5f,0.5f,0.0f);
		setTexture(Texture2D.makePNG(R.drawable.p1));
		setBlendAdditive(true);
		setPositionType(2);
	}

}
