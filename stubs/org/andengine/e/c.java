// Stand-in for the obfuscated 2D engine (org.andengine): "scene created" callback.
package org.andengine.e;

public interface c {
	void a(org.andengine.c.c.e scene);
}
