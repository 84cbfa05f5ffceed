// Stand-in for the obfuscated 2D engine (org.andengine): ease out (sine).
package org.andengine.f.i.a;

public class c implements EaseFunction {
	private static final c INSTANCE = new c();

	public static c a() {
		return INSTANCE;
	}

	@Override
	public float a(float p) {
		return (float) Math.sin(p * Math.PI / 2);
	}
}
