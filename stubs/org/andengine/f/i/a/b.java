// Stand-in for the obfuscated 2D engine (org.andengine): ease out (cubic).
package org.andengine.f.i.a;

public class b implements EaseFunction {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	@Override
	public float a(float p) {
		float q = 1 - p;
		return 1 - q * q * q;
	}
}
