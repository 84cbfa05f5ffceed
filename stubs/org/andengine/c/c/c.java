// Stand-in for the obfuscated 2D engine (org.andengine): scene touch listener.
package org.andengine.c.c;

public interface c {
	boolean a(e scene, org.andengine.d.b.a_2 event);
}
