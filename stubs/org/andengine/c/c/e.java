// Stand-in for the obfuscated 2D engine (org.andengine): scene.
package org.andengine.c.c;

import java.util.ArrayList;
import org.andengine.b.b.c;

// The root entity with update handlers, touch areas, a touch listener and an optional child scene (an overlay
// that updates with it and gets touches first).
public class e extends org.andengine.c.a_2 {
	public final ArrayList<c> mUpdateHandlers = new ArrayList<>();
	public final ArrayList<d> mTouchAreas = new ArrayList<>();
	public org.andengine.c.c.c mTouchListener;
	public e mChildScene, mParentScene;
	public boolean mBackgroundEnabled = true, mBindOnDown;
	private d bound;

	public void a(boolean backgroundEnabled) {
		mBackgroundEnabled = backgroundEnabled;
	}

	public void a(c handler) {
		mUpdateHandlers.add(handler);
	}

	public void b(c handler) {
		mUpdateHandlers.remove(handler);
	}

	public void a(org.andengine.c.c.c listener) {
		mTouchListener = listener;
	}

	public void a(d area) {
		mTouchAreas.add(area);
	}

	/** When on, the moves and the release after a down go to the area that took the down. */
	public void c(boolean bindOnDown) {
		mBindOnDown = bindOnDown;
	}

	public void a(e childScene) {
		d();
		mChildScene = childScene;
		childScene.mParentScene = this;
	}

	public boolean b() {
		return mChildScene != null;
	}

	public void d() {
		if (mChildScene != null)
			mChildScene.mParentScene = null;
		mChildScene = null;
	}

	public org.andengine.c.c_2 d(int index) {
		return mChildren.get(index);
	}

	@Override
	public void frame(float seconds) {
		for (c handler : mUpdateHandlers.toArray(new c[0]))
			if (mUpdateHandlers.contains(handler))
				handler.a(seconds);
		super.frame(seconds);
		if (mChildScene != null)
			mChildScene.frame(seconds);
	}

	/**
	 * A touch at (x, y) in camera coordinates: the child scene first, then the touch areas (the last registered
	 * first), then the touch listener. A plain scene adds the camera position; a camera scene does not.
	 */
	public boolean touch(int action, float x, float y, org.andengine.b.a.a_2 camera) {
		if (mChildScene != null && mChildScene.touch(action, x, y, camera))
			return true;
		if (!(this instanceof org.andengine.c.c.b.a_2)) {
			x += camera.mX;
			y += camera.mY;
		}
		org.andengine.d.b.a_2 event = new org.andengine.d.b.a_2(action, x, y);
		d target = bound;
		if (action == 0 || !mBindOnDown)
			target = null;
		if (action != 2)
			bound = null;
		if (target != null && mTouchAreas.contains(target)) {
			if (area(target, event))
				return true;
		} else {
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				d area = mTouchAreas.get(i);
				if (area.a(x, y) && area(area, event)) {
					if (action == 0 && mBindOnDown)
						bound = area;
					return true;
				}
			}
		}
		return mTouchListener != null && mTouchListener.a(this, event);
	}

	private static boolean area(d area, org.andengine.d.b.a_2 event) {
		org.andengine.c.a_2 entity = (org.andengine.c.a_2) area;
		return area.a(event, event.b() - entity.sceneX(), event.c() - entity.sceneY());
	}
}
