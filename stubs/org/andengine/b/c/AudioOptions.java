// Stand-in for the obfuscated 2D engine (org.andengine): audio part of the engine options.
package org.andengine.b.c;

public class AudioOptions {
	public boolean music, sound;

	public AudioOptions a(boolean needsMusic) {
		music = needsMusic;
		return this;
	}

	public AudioOptions b(boolean needsSound) {
		sound = needsSound;
		return this;
	}
}
