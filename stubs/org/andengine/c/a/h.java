// Stand-in for the obfuscated 2D engine (org.andengine): loop modifier, repeats a modifier (count -1: endlessly).
package org.andengine.c.a;

import org.andengine.f.i.e;

public class h extends e {
	private final e modifier;
	private final int count;
	private int done;

	public h(e modifier) {
		this(modifier, -1);
	}

	public h(e modifier, int count) {
		super(0, null, null);
		this.modifier = modifier;
		this.count = count;
	}

	@Override
	public h a() {
		return new h(modifier.a(), count);
	}

	@Override
	public void reset() {
		super.reset();
		modifier.reset();
		done = 0;
	}

	@Override
	protected float advance(float seconds, org.andengine.c.a_2 entity) {
		float used = 0;
		while (true) {
			float step = modifier.update(seconds - used, entity);
			used += step;
			if (!modifier.finished())
				return used;
			if (count >= 0 && ++done >= count) {
				finish();
				return used;
			}
			modifier.reset();
			if (step <= 0 || used >= seconds)
				return used;
		}
	}
}
