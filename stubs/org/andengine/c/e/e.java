// Stand-in for the obfuscated 2D engine (org.andengine): sprite, an entity showing a texture region (nothing is drawn).
package org.andengine.c.e;

public class e extends org.andengine.c.a_2 implements org.andengine.c.c.d {
	protected final org.andengine.opengl.c.c.b mRegion;
	private final org.andengine.opengl.d.e vbo;

	public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbo) {
		this(x, y, region.width(), region.height(), region, vbo);
	}

	public e(float x, float y, float width, float height, org.andengine.opengl.c.c.b region,
			org.andengine.opengl.d.e vbo) {
		super(x, y, width, height);
		mRegion = region;
		this.vbo = vbo;
	}

	/** The texture region. */
	public org.andengine.opengl.c.c.b F() {
		return mRegion;
	}

	/** The vertex buffer manager this sprite was made with. */
	public org.andengine.opengl.d.e I() {
		return vbo;
	}

	@Override
	public boolean a(org.andengine.d.b.a_2 event, float localX, float localY) {
		return false;
	}
}
