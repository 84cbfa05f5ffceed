// Stand-in for the obfuscated 2D engine (org.andengine): texture options.
package org.andengine.opengl.c;

public class f {
	public static final f b = new f();
}
