// Stand-in for the obfuscated 2D engine (org.andengine): modifier base.
package org.andengine.f.i;

import org.andengine.c.a_2;

// A modifier changes an entity over its duration, once per frame; the listener hears b(...) when it starts and
// a(...) when it finishes.
public abstract class e {
	protected final float mDuration;
	protected final org.andengine.c.a.g mListener;
	protected final org.andengine.f.i.a.EaseFunction mEase;
	protected float mElapsed;
	private boolean started, finished, autoUnregister;

	protected e(float duration, org.andengine.c.a.g listener, org.andengine.f.i.a.EaseFunction ease) {
		mDuration = duration;
		mListener = listener;
		mEase = ease;
	}

	/** A fresh copy, not started. */
	public abstract e a();

	/** Whether the entity drops the modifier once it has finished. */
	public void a(boolean autoUnregister) {
		this.autoUnregister = autoUnregister;
	}

	public boolean autoUnregister() {
		return autoUnregister;
	}

	public boolean finished() {
		return finished;
	}

	public void reset() {
		mElapsed = 0;
		started = finished = false;
	}

	/** Advances by up to the given seconds and returns the seconds used. */
	public float update(float seconds, a_2 entity) {
		if (finished)
			return 0;
		if (!started) {
			started = true;
			if (mListener != null)
				mListener.b(this, (Object) entity);
		}
		float used = advance(seconds, entity);
		if (finished() && mListener != null)
			mListener.a(this, (Object) entity);
		return used;
	}

	protected void finish() {
		finished = true;
	}

	/** A timed change: apply() gets the eased progress from 0 to 1. */
	protected float advance(float seconds, a_2 entity) {
		float left = mDuration - mElapsed, used = Math.min(seconds, left);
		mElapsed = seconds >= left ? mDuration : mElapsed + seconds;
		float progress = mDuration <= 0 ? 1 : Math.min(1, mElapsed / mDuration);
		apply(entity, mEase == null ? progress : mEase.a(progress));
		if (mElapsed >= mDuration)
			finish();
		return used;
	}

	protected void apply(a_2 entity, float progress) {
	}
}
