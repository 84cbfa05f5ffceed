package com.melravan.classic;

import android.view.MotionEvent;

import com.melravan.jewelquest4.MainActivity;

class ContinueButton extends org.andengine.c.e.a_2 {
	final ClassicActivity activity;
	
	
	ContinueButton(final ClassicActivity activity,final float pX, final float pY, final org.andengine.opengl.c.c.c pTextureRegion,
            final org.andengine.opengl.d.e pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion,pVertexBufferObjectManager);
			this.activity=activity;
	}
		
		@Override
		public boolean a(final org.andengine.d.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Acts only when e() is ACTION_DOWN and d_() holds. It then plays the click sound if effects
			// are on and starts the sequence whose end continues the game.
			if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN)
			{
				if(d_()){
				if(MainActivity.effectEnabled) {
					MainActivity.buttonSound.d();
				}
				
	
				// Three steps of 50, paired with 0, 1, 0. ContinueListener runs when the sequence
				// finishes.
				final long[] frameDurations = {50,50,50};

				a(frameDurations, new int[] { 0, 1, 0 }, 
						0, new ContinueListener(this));	
				}
			}
			// Returns true for every event, so no touch falls through past this button.
			return true;
		}
		
	}
