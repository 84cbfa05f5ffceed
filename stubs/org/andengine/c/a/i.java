// Stand-in for the obfuscated 2D engine (org.andengine): move modifier (duration, fromX, toX, fromY, toY).
package org.andengine.c.a;

import org.andengine.f.i.a.EaseFunction;

public class i extends org.andengine.f.i.e {
	private final float fromX, toX, fromY, toY;

	public i(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null, null);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, EaseFunction ease) {
		this(duration, fromX, toX, fromY, toY, null, ease);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, g listener) {
		this(duration, fromX, toX, fromY, toY, listener, null);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, g listener, EaseFunction ease) {
		super(duration, listener, ease);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	public i a() {
		return new i(mDuration, fromX, toX, fromY, toY, mListener, mEase);
	}

	@Override
	protected void apply(org.andengine.c.a_2 entity, float progress) {
		entity.a_(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
	}
}
