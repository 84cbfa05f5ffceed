// Stand-in for the obfuscated 2D engine (org.andengine): entity.
package org.andengine.c;

import java.util.ArrayList;

// A node of the scene tree. Nothing is drawn; the state (position, size, scale, alpha, rotation, colour, blend,
// visibility, children) is kept and updated.
public class a_2 implements c_2 {
	public a_2 mParent;
	public final ArrayList<a_2> mChildren = new ArrayList<>();
	public float mX, mY, mWidth, mHeight, mScale = 1, mAlpha = 1, mRotation, mRed = 1, mGreen = 1, mBlue = 1;
	/** Scale centre relative to the entity; NaN means its middle. */
	public float mScaleCenterX = Float.NaN, mScaleCenterY = Float.NaN;
	public int mBlendSource = -1, mBlendDestination = -1;
	public boolean mVisible = true;
	public final ArrayList<org.andengine.f.i.e> mModifiers = new ArrayList<>();

	public a_2() {
	}

	protected a_2(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void b(c_2 child) {
		a_2 entity = (a_2) child;
		entity.q();
		entity.mParent = this;
		mChildren.add(entity);
	}

	/** Detaches this entity from its parent; true if it had one. */
	public boolean q() {
		if (mParent == null)
			return false;
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	@Override
	public void r() {
		mModifiers.clear();
	}

	@Override
	public void a(org.andengine.f.i.e modifier) {
		mModifiers.add(modifier);
	}

	@Override
	public float n() {
		return mX;
	}

	@Override
	public float o() {
		return mY;
	}

	@Override
	public void a_(float x, float y) {
		mX = x;
		mY = y;
	}

	public float c_() {
		return mWidth;
	}

	public float B() {
		return mHeight;
	}

	/** Width with the scale applied. */
	public float A() {
		return mWidth * mScale;
	}

	public void h(float height) {
		mHeight = height;
	}

	public void b(boolean visible) {
		mVisible = visible;
	}

	public boolean d_() {
		return mVisible;
	}

	public void e(float alpha) {
		mAlpha = alpha;
	}

	public void d(float scale) {
		mScale = scale;
	}

	/** Rotation in degrees. */
	public void c(float rotation) {
		mRotation = rotation;
	}

	public void c(float scaleCenterX, float scaleCenterY) {
		mScaleCenterX = scaleCenterX;
		mScaleCenterY = scaleCenterY;
	}

	public void b(int source, int destination) {
		mBlendSource = source;
		mBlendDestination = destination;
	}

	/** Position in the scene: own position plus the parents'. */
	public float sceneX() {
		return mParent == null ? mX : mParent.sceneX() + mX;
	}

	public float sceneY() {
		return mParent == null ? mY : mParent.sceneY() + mY;
	}

	/** Whether the scene point lies in the scaled bounds. */
	public boolean a(float x, float y) {
		float cx = Float.isNaN(mScaleCenterX) ? mWidth / 2 : mScaleCenterX;
		float cy = Float.isNaN(mScaleCenterY) ? mHeight / 2 : mScaleCenterY;
		float left = sceneX() + cx * (1 - mScale), top = sceneY() + cy * (1 - mScale);
		return x >= left && y >= top && x < left + mWidth * mScale && y < top + mHeight * mScale;
	}

	/** One frame: own update, then the children's. */
	public void frame(float seconds) {
		g(seconds);
		for (a_2 child : mChildren.toArray(new a_2[0]))
			child.frame(seconds);
	}

	/** Own per-frame update: the entity modifiers. */
	protected void g(float seconds) {
		for (org.andengine.f.i.e modifier : mModifiers.toArray(new org.andengine.f.i.e[0])) {
			if (!mModifiers.contains(modifier))
				continue;
			modifier.update(seconds, this);
			if (modifier.finished() && modifier.autoUnregister())
				mModifiers.remove(modifier);
		}
	}
}
