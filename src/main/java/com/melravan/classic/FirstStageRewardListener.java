package com.melravan.classic;

import org.andengine.c.c_2;

class FirstStageRewardListener implements org.andengine.c.a.g {
	final ClassicBoard owner;

	FirstStageRewardListener(final ClassicBoard owner) {
		this.owner=owner;
	};
	@Override
	public void a(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		awardFirstStage(pBaseEntityModifier, (c_2) pItem);
	}

	@Override
	public void b(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onStart(pBaseEntityModifier, (c_2) pItem);
	}

	public void onStart(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
	}

	/**
	 * Plays star sound 0 and shakes the camera for 0.4 s with amplitude 4. When starCount is 1 this
	 * is the last star, so the result buttons get b(true) and the pause message is sent.
	 */
	public void awardFirstStage(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
		if(owner.starCount-1==0) {
			owner.activity.backButton.b(true);
			owner.activity.resetButton.b(true);
			owner.activity.nextButton.b(true);
			owner.activity.shareButton.b(true);
			owner.activity.sendPauseMessage();
		}
		if(ClassicActivity.soundEffectsEnabled){
			owner.activity.starOkSounds[0].d();
		}
		owner.activity.camera.startShake(0.4f, 4.0f);
	}
}
