// Stand-in for the obfuscated 2D engine (org.andengine): screen orientation.
package org.andengine.b.c;

public enum e {
	PORTRAIT_FIXED
}
