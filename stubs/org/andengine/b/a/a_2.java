// Stand-in for the obfuscated 2D engine (org.andengine): camera, the visible part of the scene.
package org.andengine.b.a;

public class a_2 {
	public float mX, mY, mWidth, mHeight;

	public a_2(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	/** Centre x. */
	public float h() {
		return mX + mWidth / 2;
	}

	/** Centre y. */
	public float i() {
		return mY + mHeight / 2;
	}

	/** Moves the centre. */
	public void b(float centerX, float centerY) {
		mX = centerX - mWidth / 2;
		mY = centerY - mHeight / 2;
	}

	/** Called by the engine every frame. */
	public void a(float secondsElapsed) {
	}
}
