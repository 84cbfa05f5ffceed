// Stand-in for the obfuscated 2D engine (org.andengine): ease in (quadratic).
package org.andengine.f.i.a;

public class d implements EaseFunction {
	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	@Override
	public float a(float p) {
		return p * p;
	}
}
