/*
 * Stand-in for the WiEngine 2D engine's ParticleSystem: keeps the settings that are read back
 * (capacity, duration, life, centre of gravity, texture and emission rate) and drops the rest.
 * It does not emit or render particles.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class ParticleSystem extends Node {

	private final int maxParticleCount;
	private float duration;
	private float life;
	private WYPoint centerOfGravity = WYPoint.makeZero();
	private Texture2D texture;
	private float emissionRate;

	public ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	/** -1 means endless. */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void setParticleGravity(float x, float y) {
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	/** x and y are the centre of gravity; the variances are dropped. */
	public void setParticlePositionVariance(float x, float y, float xVariance, float yVariance) {
		centerOfGravity = WYPoint.make(x, y);
	}

	public WYPoint getCenterOfGravity() {
		return centerOfGravity;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
	}

	public float getLife() {
		return life;
	}

	public void setStartSizeVariance(float size, float variance) {
	}

	public void setEndSizeVariance(float size, float variance) {
	}

	public void setEmissionRate(float emissionRate) {
		this.emissionRate = emissionRate;
	}

	public float getEmissionRate() {
		return emissionRate;
	}

	public void setStartColorVariance(float r, float g, float b, float a,
			float rVariance, float gVariance, float bVariance, float aVariance) {
	}

	public void setEndColorVariance(float r, float g, float b, float a,
			float rVariance, float gVariance, float bVariance, float aVariance) {
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setBlendAdditive(boolean additive) {
	}

	public void setPositionType(int type) {
	}

	public void setAutoRemoveOnFinish(boolean autoRemove) {
	}

	/** Nothing is simulated, so there is no elapsed time to restart. */
	public void resetSystem() {
	}
}
