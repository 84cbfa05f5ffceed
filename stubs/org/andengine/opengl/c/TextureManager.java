// Stand-in for the obfuscated 2D engine (org.andengine): the texture manager that atlases are made for.
package org.andengine.opengl.c;

public class TextureManager {
}
