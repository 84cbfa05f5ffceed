// Stand-in for the obfuscated 2D engine (org.andengine): vertex buffer manager; there are no buffers to fill here.
package org.andengine.opengl.d;

public class e {
	/** Refreshes the sprite's texture coordinates: nothing to upload without a renderer. */
	public void c(org.andengine.c.e.e sprite) {
	}
}
