// Stand-in for the obfuscated 2D engine (org.andengine): engine options.
package org.andengine.b.c;

public class b {
	public final org.andengine.b.a.a_2 camera;
	private final AudioOptions audio = new AudioOptions();

	/**
	 * Orientation, full-screen and policy are dropped; AndEngine's EngineOptions keeps them.
	 */
	public b(boolean fullScreen, e orientation, org.andengine.b.c.a.b policy, org.andengine.b.a.a_2 camera) {
		this.camera = camera;
	}

	public AudioOptions d() {
		return audio;
	}
}
