// Stand-in for the obfuscated 2D engine (org.andengine): base game activity.
package org.andengine.e.a;

import android.app.Activity;
import android.os.Bundle;
import org.andengine.b.Engine;

// onCreate: options a(), then the content view b_(); first onResume: resources, scene, populate; every
// onResume: m() and the frame loop starts; onPause: n() and the loop stops.
public abstract class b extends Activity {
	public Engine aO;
	private final org.andengine.opengl.d.e vbo = new org.andengine.opengl.d.e();
	private boolean created;

	public abstract org.andengine.b.c.b a();

	public abstract void a(org.andengine.e.b callback);

	public abstract void a(org.andengine.e.c callback);

	public abstract void a(org.andengine.c.c.e scene, org.andengine.e.d callback);

	protected abstract void b_();

	public void m() {
	}

	public void n() {
	}

	public org.andengine.opengl.d.e v() {
		return vbo;
	}

	protected org.andengine.opengl.c.TextureManager w() {
		return aO.h();
	}

	protected org.andengine.a.c.SoundManager x() {
		return aO.sounds();
	}

	/** Runs the task on the update loop, at the start of the next frame. */
	public void a(Runnable task) {
		aO.post(task);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aO = new Engine(a());
		b_();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!created) {
			created = true;
			// Resources, scene and populate run here in the first onResume on the UI thread;
			// AndEngine runs them once its render surface is created.
			a((org.andengine.e.b) () -> a((org.andengine.e.c) scene -> {
				aO.scene = scene;
				a(scene, (org.andengine.e.d) () -> {
				});
			}));
		}
		m();
		aO.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		n();
		aO.stop();
	}

	@Override
	protected void onDestroy() {
		aO.stop();
		super.onDestroy();
	}
}
