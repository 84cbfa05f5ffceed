// Stand-in for the obfuscated 2D engine (org.andengine): music; renders no sound, remembers its state.
package org.andengine.a.b;

public class a_2 {
	public final String path;
	public boolean looping, playing;

	public a_2(String path) {
		this.path = path;
	}

	public void a(boolean looping) {
		this.looping = looping;
	}

	public void d() {
		playing = true;
	}

	public void e() {
		playing = false;
	}

	public boolean i() {
		return playing;
	}
}
