/*
 * One-shot burst of additive star particles that lasts two seconds and scales its speed and size
 * to the window height.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleBigFlower extends QuadParticleSystem {

	public ParticleBigFlower() {
		super(50);
		WYSize s = Director.getInstance().getWindowSize();
		setDuration(2);
		// On an 800-pixel-high window, particles move at 80 ± about 13 pixels per second.
		setSpeedVariance(s.height / 10.0f,s.height / 60.0f);
		setRadialAccelerationVariance(0, 0);
		setDirectionAngleVariance(90f, 360f);
		setLifeVariance(1f, 0.5f);
		
		setStartColorVariance(0.5f,0.5f,0.5f,1.0f,0.5f,0.5f,0.5f,1.0f);
		setEndColorVariance(0.1f,0.1f,0.1f,0.2f,0.1f,0.1f,0.1f,0.2f);
		setStartSizeVariance(s.height / 30.0f,s.height / 80.0f);
		setEndSizeVariance(-1, 0);
		// 35 per second for up to 1.5 seconds of life keeps about 52 particles alive at once,
		// which the capacity of 50 caps.
		setEmissionRate(35);
		setTexture(Texture2D.makePNG(R.drawable.star2));
		setBlendAdditive(true);
	}

}
