// Stand-in for the obfuscated 2D engine (org.andengine): the engine.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import org.andengine.a.b.MusicManager;
import org.andengine.a.c.SoundManager;
import org.andengine.opengl.c.TextureManager;

// It renders nothing; it runs the frame loop on the main looper (so Robolectric's clock drives it) and hands
// touches on the surface view to the scene.
public class Engine implements Runnable, View.OnTouchListener {
	public static final long FRAME_MS = 16;
	public final org.andengine.b.c.b options;
	public final org.andengine.b.a.a_2 camera;
	/** The scene handed over by the activity's scene callback. */
	public org.andengine.c.c.e scene;
	private final TextureManager textures = new TextureManager();
	private final MusicManager music = new MusicManager();
	private final SoundManager sounds = new SoundManager();
	private final ArrayList<Runnable> tasks = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long last = -1;

	public Engine(org.andengine.b.c.b options) {
		this.options = options;
		this.camera = options.camera;
	}

	public TextureManager h() {
		return textures;
	}

	public MusicManager j() {
		if (!options.d().music)
			throw new IllegalStateException("Music is not enabled in the engine options");
		return music;
	}

	public SoundManager sounds() {
		if (!options.d().sound)
			throw new IllegalStateException("Sound is not enabled in the engine options");
		return sounds;
	}

	/** Runs the task at the start of the next frame. */
	public void post(Runnable task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	public void start() {
		if (last < 0) {
			last = SystemClock.uptimeMillis();
			handler.postDelayed(this, FRAME_MS);
		}
	}

	public void stop() {
		handler.removeCallbacks(this);
		last = -1;
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - last) / 1000f;
		last = now;
		handler.postDelayed(this, FRAME_MS);
		update(seconds);
	}

	/** One frame: queued tasks, the camera, then the scene tree. */
	public void update(float seconds) {
		Runnable[] queued;
		synchronized (tasks) {
			queued = tasks.toArray(new Runnable[0]);
			tasks.clear();
		}
		for (Runnable task : queued)
			task.run();
		camera.a(seconds);
		if (scene != null)
			scene.frame(seconds);
	}

	/** Every touch is taken. View coordinates are scaled to the camera size when the view has a size, else taken as they are. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (scene == null)
			return false;
		float x = event.getX(), y = event.getY();
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			x = x * camera.mWidth / view.getWidth();
			y = y * camera.mHeight / view.getHeight();
		}
		scene.touch(event.getActionMasked(), x, y, camera);
		return true;
	}
}
