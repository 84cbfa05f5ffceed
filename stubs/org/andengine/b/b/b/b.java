// Stand-in for the obfuscated 2D engine (org.andengine): timer handler; calls back every `seconds` while registered.
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.c {
	private final float seconds;
	private final a callback;
	private float elapsed;

	public b(float seconds, a callback) {
		this.seconds = seconds;
		this.callback = callback;
	}

	@Override
	public void a(float secondsElapsed) {
		elapsed += secondsElapsed;
		if (elapsed >= seconds) {
			elapsed -= seconds;
			callback.a(this);
		}
	}

	@Override
	public void a() {
		elapsed = 0;
	}
}
