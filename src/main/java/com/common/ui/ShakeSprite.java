/*
 * Sprite that jitters randomly around a base point on each update after startShake. It stops once
 * the shake duration has passed and then snaps back to that base point.
 */
package com.common.ui;

import org.andengine.b.a.a_2;

public class ShakeSprite extends a_2 {

	    /**
	     * Rest position captured once in the constructor from h() and i(). Moving the sprite later
	     * doesn't update it, so every shake ends back here.
	     */
	    private float baseX;
	    private float baseY;

	    /** true if the sprite is shaking **/
	    private boolean shaking;
	    /** the duration to shake **/
	    private float duration;
	    /** the time passed of shaking **/
	    private float elapsed;
	    /** the amplitude of shaking **/
	    private float amplitude;
	


	public ShakeSprite(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX,pY,pWidth,pHeight);
	    	shaking = false;
	        baseX = h();
	        baseY = i();
	    }
	@Override
	public void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		
		if(shaking)
			{
				// For example, duration 0.4 at about 0.0167 s per frame ends after roughly 24
				// updates, because the test is strictly greater.
				elapsed += pSecondsElapsed;
				if (elapsed > duration)
				{
					shaking = false;
					
		                    elapsed = 0;
		                    b(baseX,baseY);
				}
				else {
					// Each axis gets its own random sign and a magnitude in [0, amplitude), so the
					// offset stays within amplitude of the base on both axes.
					int sX = Math.random() < .5 ? -1 : 1;
		            int sY = Math.random() < .5 ? -1 : 1;
		            b((float)(baseX + Math.random() * amplitude * sX),
						(float)(baseY + Math.random() * amplitude * sY));
					}
						}

			
			
		
	}
	
	
	/**
	 * Calling this again mid-shake restarts the timer with the new duration and power.
	 */
	public void startShake(float duration, float power) {
		shaking = true;
		this.duration = duration;
		amplitude = power;
		elapsed = 0;
	}
	
}
