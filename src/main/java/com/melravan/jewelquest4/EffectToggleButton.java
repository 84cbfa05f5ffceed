/*
 * Touch sprite that flips the static effectEnabled flag, swaps the effect atlas's texture to match
 * and saves the flag to preferences. Because the flag is static on MainActivity, every other place
 * that tests it follows the change at once.
 */
package com.melravan.jewelquest4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

class EffectToggleButton extends org.andengine.c.e.e {
    final MainActivity activity;

    EffectToggleButton(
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
        // Any ACTION_DOWN toggles, as in MusicToggleButton.
        if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
            // Tested before the flip: buttonSound.d() runs when effects are being turned off and
            // not when they are being turned on.
            if (MainActivity.effectEnabled) {
                MainActivity.buttonSound.d();
            }
            MainActivity.effectEnabled = !MainActivity.effectEnabled;
            activity.effectAtlas.l();
            // effecton.tex is loaded when effects are now enabled, effectoff.tex otherwise.
            org.andengine.opengl.c.a.a.b.a(activity.effectAtlas, activity,
                    MainActivity.effectEnabled ? "effecton.tex" : "effectoff.tex", 0,
                    0);
            // Saved as boolean "effect" in prefs "data", read back by loadAudio.
            final SharedPreferences.Editor prefEditor = activity.getSharedPreferences("data",
                    Context.MODE_APPEND).edit();
            prefEditor.putBoolean("effect", MainActivity.effectEnabled);
            // commit writes synchronously, so the flag is on disk when the handler returns.
            prefEditor.commit();
        }
        return true;
    }
}
