// Stand-in for the obfuscated 2D engine (org.andengine): "resources created" callback.
package org.andengine.e;

public interface b {
	void a();
}
