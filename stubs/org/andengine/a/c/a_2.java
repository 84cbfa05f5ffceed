// Stand-in for the obfuscated 2D engine (org.andengine): sound effect; renders no sound, counts plays.
package org.andengine.a.c;

public class a_2 {
	public final String path;
	public int plays;

	public a_2(String path) {
		this.path = path;
	}

	public void d() {
		plays++;
	}
}
