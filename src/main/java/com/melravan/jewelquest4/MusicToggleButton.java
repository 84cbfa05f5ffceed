/*
 * Music toggle on the main menu. Each ACTION_DOWN flips the static musicEnabled flag and reloads
 * musicAtlas with the matching on or off texture. It also saves the flag under "music" in the
 * "data" preferences, then calls backgroundMusic.d() or e() to match.
 */
package com.melravan.jewelquest4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

class MusicToggleButton extends org.andengine.c.e.e {
    final MainActivity activity;

    MusicToggleButton(
            final MainActivity activity,
            final float pX,
            final float pY,
            final org.andengine.opengl.c.c.b pTextureRegion,
            final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.activity = activity;
    }

    @Override
    public boolean a(final org.andengine.d.b.a_2 pSceneTouchEvent,
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
            if (MainActivity.effectEnabled) {
                MainActivity.buttonSound.d();
            }
            // The flag is flipped first, so every later step in this block reads the new value.
            MainActivity.musicEnabled = !MainActivity.musicEnabled;
            // musicAtlas.l() runs before the file is passed in. The file name follows the already
            // flipped flag: turning music off picks musicoff.tex.
            activity.musicAtlas.l();
            org.andengine.opengl.c.a.a.b.a(activity.musicAtlas, activity,
                    MainActivity.musicEnabled ? "musicon.tex" : "musicoff.tex", 0,
                    0);
            final SharedPreferences.Editor prefEditor = activity.getSharedPreferences("data",
                    Context.MODE_APPEND).edit();
            prefEditor.putBoolean("music", MainActivity.musicEnabled);
            // commit writes synchronously, so the saved value is stored before d() or e() is
            // called.
            prefEditor.commit();
            if (MainActivity.musicEnabled) {
                MainActivity.backgroundMusic.d();
            } else {
                MainActivity.backgroundMusic.e();
            }
        }
        // Returns true for every touch event type, not only ACTION_DOWN.
        return true;
    }
}
