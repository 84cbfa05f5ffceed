// Stand-in for the obfuscated 2D engine (org.andengine): touch area, an entity that takes touches.
package org.andengine.c.c;

public interface d {
	/** Whether the scene point lies on the area. */
	boolean a(float x, float y);

	/** The touch, with the point relative to the area; true when handled. */
	boolean a(org.andengine.d.b.a_2 event, float localX, float localY);
}
