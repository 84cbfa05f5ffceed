// Stand-in for the obfuscated 2D engine (org.andengine): "scene populated" callback.
package org.andengine.e;

public interface d {
	void a();
}
