/*
 * Endless snow-like stream of additive star particles that falls across the window width. make()
 * is the public way to create it, and the protected constructors let subclasses choose the
 * capacity. Speed and size follow the window height.
 */
package com.miretec.romanticwallpaper.domain;

import com.miretec.romanticwallpaper.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleSnow extends QuadParticleSystem {

	public static ParticleSystem make() {
		return new ParticleSnow();
	}
	
	protected ParticleSnow() {
		this(80);
	}

	protected ParticleSnow(int capacity) {
		super(capacity);

		 WYSize s = Director.getInstance().getWindowSize();

		setDuration(-1);
		setParticleGravity(0, -10);
		// An angle of -90 points the particles downward, and the 30-degree variance lets them
		// drift sideways.
		setDirectionAngleVariance(-90f,30f);
		setSpeedVariance(s.height / 10f, s.height / 24f);
		setRadialAccelerationVariance(0, 1);
		setTangentialAccelerationVariance(0, 1);
		setParticlePositionVariance(0, 0, s.width, 0);
		setLifeVariance(5, 4);
		setStartSizeVariance(s.height / 30f, s.height / 40f);
		setEndSizeVariance(s.height / 120f,s.height / 200f);
		// With the default capacity of 80 and a life of 5, the rate is 16 particles per second.
		setEmissionRate(getMaxParticleCount() / getLife());
		setStartColorVariance(0.5f,0.5f,0.5f,1.0f,0.5f,0.5f,0.5f,0.5f);
		setEndColorVariance(0.0f,0.0f,0.0f,1.0f,0.0f,0.0f,0.0f,0.0f);
		setTexture(Texture2D.makePNG(R.drawable.star1));
		setBlendAdditive(true);

		setPositionType(2);
	}
}
