// Stand-in for the obfuscated 2D engine (org.andengine): atlas builder (spacing and padding; nothing is packed here).
package org.andengine.opengl.c.a.b.a;

public class a {
	public a(int sourceSpacing, int sourcePadding, int atlasPadding) {
	}
}
