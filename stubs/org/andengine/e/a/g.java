// Stand-in for the obfuscated 2D engine (org.andengine): game activity with its own layout.
package org.andengine.e.a;

// b() is the layout, c() the id of the RenderSurfaceView in it, which gets the engine's touch listener.
public abstract class g extends b {
	protected abstract int b();

	protected abstract int c();

	@Override
	protected void b_() {
		setContentView(b());
		findViewById(c()).setOnTouchListener(aO);
	}
}
