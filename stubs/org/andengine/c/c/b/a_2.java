// Stand-in for the obfuscated 2D engine (org.andengine): camera scene.
package org.andengine.c.c.b;

// A scene laid out in camera coordinates (used as an overlay child scene).
public class a_2 extends org.andengine.c.c.e {
	public final org.andengine.b.a.a_2 mCamera;

	public a_2(org.andengine.b.a.a_2 camera) {
		mCamera = camera;
	}
}
