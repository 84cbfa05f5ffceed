/*
 * Prints the menu as it stands after three simulated seconds. The header gives the camera size and
 * the music state and path. Next come the menu scene's visible sprites with asset, scene position,
 * size and class. Last is the visible Android view tree, indented by depth and named by resource
 * entry where a view has an id.
 */
package com.melravan.jewelquest4;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=MenuPrinter; not in the normal run, the name
 * matches no test pattern): starts MainActivity, lets the engine run 3 s and prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPrinter {
	@Test
	public void print() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Menu scene (camera " + MainActivity.cameraWidth + "x" + MainActivity.cameraHeight
				+ "), music " + (MainActivity.backgroundMusic.playing ? "playing " : "paused ") + MainActivity.backgroundMusic.path);
		print(activity.aO.scene, "  ");
		System.out.println("Views:");
		print(activity.getWindow().getDecorView(), "  ", activity);
	}

	private static void print(org.andengine.c.a_2 entity, String indent) {
		// An invisible entity stops the walk there, so its children are skipped too.
		if (!entity.mVisible)
			return;
		if (entity instanceof org.andengine.c.e.e)
			System.out.println(indent + ((org.andengine.c.e.e) entity).F().asset() + " at " + entity.sceneX() + ","
					+ entity.sceneY() + " size " + entity.mWidth + "x" + entity.mHeight + " (" + entity.getClass().getSimpleName() + ")");
		// Children print at the same indent, so the scene list comes out flat.
		for (org.andengine.c.a_2 child : entity.mChildren)
			print(child, indent);
	}

	private static void print(View view, String indent, MainActivity activity) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view.getId() > 0 ? " " + activity.getResources().getResourceEntryName(view.getId()) : ""));
		// Each ViewGroup level adds two spaces of indent.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ", activity);
	}
}
