// Stand-in for the obfuscated 2D engine (org.andengine): alpha modifier.
package org.andengine.c.a;

public class a extends org.andengine.f.i.e {
	private final float from, to;

	public a(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public a(float duration, float from, float to, g listener) {
		super(duration, listener, null);
		this.from = from;
		this.to = to;
	}

	@Override
	public a a() {
		return new a(mDuration, from, to, mListener);
	}

	@Override
	protected void apply(org.andengine.c.a_2 entity, float progress) {
		entity.mAlpha = from + (to - from) * progress;
	}
}
