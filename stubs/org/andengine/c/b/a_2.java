// Stand-in for the obfuscated 2D engine (org.andengine): rectangle.
package org.andengine.c.b;

public class a_2 extends org.andengine.c.a_2 {
	public a_2(float x, float y, float width, float height, org.andengine.opengl.d.e vbo) {
		super(x, y, width, height);
	}

	public void a(float red, float green, float blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}
}
