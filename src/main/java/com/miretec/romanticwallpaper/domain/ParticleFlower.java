/*
 * Two-second additive star burst whose negative radial and positive tangential acceleration pull
 * particles back and swirl them, with speed and size scaled to the window height.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleFlower extends QuadParticleSystem {

	public ParticleFlower() {
		super(80);
		WYSize s = Director.getInstance().getWindowSize();
		setDuration(2);
		setDirectionAngleVariance(90f, 360f);
		setSpeedVariance(s.height / 12f,s.height / 60f);
		setRadialAccelerationVariance(-60f, 0);
		setTangentialAccelerationVariance(15f, 0);
		setLifeVariance(4, 1);
		setStartSizeVariance(s.height / 30f, s.height / 60f);
		// 80 particles over a 4-second life gives 20 per second, so about 40 are emitted during
		// the 2-second duration.
		setEmissionRate(getMaxParticleCount() / getLife());
		
		setStartColorVariance(0.5f,0.5f,0.5f,1.0f,0.5f,0.5f,0.5f,0.5f);
		setEndColorVariance(0.0f,0.0f,0.0f,1.0f,0.0f,0.0f,0.0f,0.0f);
		setTexture(Texture2D.makePNG(R.drawable.star1));
		setBlendAdditive(true);
	}

}
