/*
 * One-second additive flame burst whose speed, size and spawn area are fixed pixel values rather
 * than values scaled to the window.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFire extends QuadParticleSystem {

	public ParticleFire() {
		super(100);
		setDuration(1f);
		setParticleGravity(0, -10);
		setDirectionAngleVariance(90f, 27f);
		setSpeedVariance(30f, 10f);
		setRadialAccelerationVariance(0, 1);
		setTangentialAccelerationVariance(0, 1);
		setParticlePositionVariance(0, 0, 100, 100);
		// At 200 per second with lives of up to 0.7 seconds, about 140 particles would be alive,
		// so the capacity of 100 limits the burst.
		setEmissionRate(200);
		setEndColorVariance(0.9f,0.2f,0.1f,1.0f,0.2f,0.2f,0.1f,0.0f);
		setStartColorVariance(0.7f,0.8f,0.1f,1.0f,0.1f,0.1f,0.1f,0.0f);
		setStartSizeVariance(20, 10);
		setEndSizeVariance(50, 10);
		setLifeVariance(0.5f, 0.2f);
		setTexture(Texture2D.makePNG(R.drawable.p1));
		setBlendAdditive(true);
	}

}
