// Stand-in for the obfuscated 2D engine (org.andengine): animation listener.
package org.andengine.c.e;

public interface b {
	/** Started, with the loop count. */
	void a(a_2 sprite, int loopCount);

	/** Frame changed (old, new tile index). */
	void b(a_2 sprite, int oldFrame, int newFrame);

	/** A loop ended (loops left, loop count). */
	void a(a_2 sprite, int remainingLoops, int loopCount);

	/** Finished. */
	void a(a_2 sprite);
}
