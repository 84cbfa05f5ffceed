// Stand-in for the obfuscated 2D engine (org.andengine): scale modifier.
package org.andengine.c.a;

public class l extends org.andengine.f.i.e {
	private final float from, to;

	public l(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	public l a() {
		return new l(mDuration, from, to);
	}

	@Override
	protected void apply(org.andengine.c.a_2 entity, float progress) {
		entity.mScale = from + (to - from) * progress;
	}
}
