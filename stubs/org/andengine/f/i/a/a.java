// Stand-in for the obfuscated 2D engine (org.andengine): ease out (quadratic).
package org.andengine.f.i.a;

public class a implements EaseFunction {
	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}

	@Override
	public float a(float p) {
		return p * (2 - p);
	}
}
