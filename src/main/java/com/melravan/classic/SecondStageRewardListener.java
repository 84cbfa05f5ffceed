package com.melravan.classic;

import org.andengine.c.c_2;

class SecondStageRewardListener implements org.andengine.c.a.g {
	final ClassicBoard owner;
	SecondStageRewardListener(final ClassicBoard owner) {
		this.owner=owner;
	};
	@Override
	public void a(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		awardSecondStage(pBaseEntityModifier, (c_2) pItem);
	}

	@Override
	public void b(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onStart(pBaseEntityModifier, (c_2) pItem);
	}

	public void onStart(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
	}

	/**
	 * Plays star sound 1 and shakes the camera for 0.5 s with amplitude 4. When starCount is 2 this
	 * is the last star, so the result buttons get b(true) and the pause message is sent.
	 */
	public void awardSecondStage(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
		if(owner.starCount-2==0) {
			owner.activity.backButton.b(true);
			owner.activity.resetButton.b(true);
			owner.activity.nextButton.b(true);
			owner.activity.shareButton.b(true);
			owner.activity.sendPauseMessage();
		}	
		if(ClassicActivity.soundEffectsEnabled){
			owner.activity.starOkSounds[1].d();
		}
		owner.activity.camera.startShake(0.5f, 4.0f);
	}
}
