// Stand-in for the obfuscated 2D engine (org.andengine): timer callback.
package org.andengine.b.b.b;

public interface a {
	void a(b timer);
}
