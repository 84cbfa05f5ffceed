// Stand-in for the obfuscated 2D engine (org.andengine): delay modifier, waits for its duration.
package org.andengine.c.a;

public class b extends org.andengine.f.i.e {
	public b(float duration) {
		super(duration, null, null);
	}

	@Override
	public b a() {
		return new b(mDuration);
	}
}
