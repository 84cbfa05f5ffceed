// Stand-in for the obfuscated 2D engine (org.andengine): rotation modifier (degrees).
package org.andengine.c.a;

public class k extends org.andengine.f.i.e {
	private final float from, to;

	public k(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	public k a() {
		return new k(mDuration, from, to);
	}

	@Override
	protected void apply(org.andengine.c.a_2 entity, float progress) {
		entity.mRotation = from + (to - from) * progress;
	}
}
