/*
 * Adds no state or behaviour of its own: the single constructor forwards the manager, width,
 * height and options unchanged to the superclass.
 */
package com.game.common;

/**
 * The menu's plain (not built) texture atlas for one icon at a time: the engine's plain atlas
 * under the project's name.
 */
public class IconTextureAtlas extends org.andengine.opengl.c.a.a.BitmapTextureAtlas {

	public IconTextureAtlas(org.andengine.opengl.c.TextureManager pTextureManager, int pWidth, int pHeight,
			org.andengine.opengl.c.f pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}
}
