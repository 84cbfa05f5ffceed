// Stand-in for the obfuscated 2D engine (org.andengine): animated sprite over a tiled region.
package org.andengine.c.e;

// The frame loop advances its animations and calls the listener.
public class a_2 extends e {
	private long[] durations;
	private int[] frames;
	private int loops, loopCount, index;
	private float elapsedMs;
	private b listener;
	public boolean mAnimating;

	public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo) {
		super(x, y, region, vbo);
	}

	public a_2(float x, float y, float width, float height, org.andengine.opengl.c.c.c region,
			org.andengine.opengl.d.e vbo) {
		super(x, y, width, height, region, vbo);
	}

	public org.andengine.opengl.c.c.c tiles() {
		return (org.andengine.opengl.c.c.c) mRegion;
	}

	/** Current tile index. */
	public void e(int tile) {
		tiles().mTile = tile;
	}

	/** Plays the frames with their durations (ms), loopCount more times (-1: endlessly), then tells the listener. */
	public void a(long[] durations, int[] frames, int loopCount, b listener) {
		this.durations = durations;
		this.frames = frames;
		this.loops = this.loopCount = loopCount;
		this.listener = listener;
		index = 0;
		elapsedMs = 0;
		mAnimating = true;
		e(frames[0]);
		if (listener != null)
			listener.a(this, loopCount);
	}

	/** Plays every tile, each for the duration (ms), once or endlessly. */
	public void a(long duration, boolean loop, b listener) {
		int count = tiles().count();
		long[] d = new long[count];
		int[] f = new int[count];
		for (int i = 0; i < count; i++) {
			d[i] = duration;
			f[i] = i;
		}
		a(d, f, loop ? -1 : 0, listener);
	}

	/** Plays every tile endlessly. */
	public void a(long duration) {
		a(duration, true, null);
	}

	@Override
	protected void g(float seconds) {
		super.g(seconds);
		if (!mAnimating)
			return;
		elapsedMs += seconds * 1000;
		while (mAnimating && elapsedMs >= Math.max(1, durations[index])) {
			elapsedMs -= Math.max(1, durations[index]);
			int old = frames[index];
			if (++index == frames.length) {
				if (loops == 0) {
					mAnimating = false;
					if (listener != null)
						listener.a(this);
					return;
				}
				if (loops > 0)
					loops--;
				index = 0;
				if (listener != null)
					listener.a(this, loops, loopCount);
			}
			e(frames[index]);
			if (listener != null)
				listener.b(this, old, frames[index]);
		}
	}
}
