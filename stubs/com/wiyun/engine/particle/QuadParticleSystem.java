/* Stand-in for the WiEngine 2D engine's QuadParticleSystem: a ParticleSystem drawn as quads in the real engine. It does not render. */
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int maxParticleCount) {
		super(maxParticleCount);
	}
}
