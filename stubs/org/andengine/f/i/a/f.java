// Stand-in for the obfuscated 2D engine (org.andengine): ease in (cubic).
package org.andengine.f.i.a;

public class f implements EaseFunction {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	@Override
	public float a(float p) {
		return p * p * p;
	}
}
