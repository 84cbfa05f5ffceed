// Stand-in for the obfuscated 2D engine (org.andengine): update handler, called every frame.
package org.andengine.b.b;

public interface c {
	void a(float secondsElapsed);

	void a();
}
