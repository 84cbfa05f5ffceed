// Stand-in for the obfuscated 2D engine (org.andengine): easing curve, progress 0..1 to eased 0..1.
package org.andengine.f.i.a;

public interface EaseFunction {
	float a(float progress);
}
