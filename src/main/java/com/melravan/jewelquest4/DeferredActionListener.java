/*
 * Holds one EffectSprite and hands it to the owning JewelBoardScene's playEffect when its
 * one-argument a callback fires; the other three callbacks do nothing.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.EffectSprite;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class DeferredActionListener implements b {
    final JewelBoardScene owner;

    /**
     * Fixed at construction, so every call of a(a_2) plays this same effect, whichever sprite is
     * passed in.
     */
    private final EffectSprite pendingAction;

    DeferredActionListener(final JewelBoardScene owner, final EffectSprite pendingAction) {
        this.owner = owner;
        this.pendingAction = pendingAction;
    }

    @Override
    public void a(final a_2 pSprite) {
        this.owner.playEffect(this.pendingAction);
    }

    @Override
    public void a(final a_2 pSprite, final int pTrackIndex) {
    }

    @Override
    public void a(final a_2 pSprite, final int pWaveCount, final int pLoopCount) {
    }

    @Override
    public void b(final a_2 pSprite, final int pTrackIndex, final int pWaveIndex) {
    }

}
