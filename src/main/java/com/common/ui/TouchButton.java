package com.common.ui;

import android.view.MotionEvent;

import org.andengine.c.e.a_2;

/**
 * Button that calls onClick when a touch event reports e() of ACTION_DOWN. Every other event
 * goes to the base class handler.
 */
public class TouchButton extends a_2{

	public TouchButton(float pX, float pY, org.andengine.opengl.c.c.c pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
	/**
	 * Does nothing here. Subclasses override it to react to the tap.
	 */
	public void onClick()
	{
		
	}
	
	@Override
	public boolean a(
			final org.andengine.d.b.a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
			
		if(pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			
			this.onClick();
			// Returning true keeps this event from the base handler.
			return true;
		}
		return super.a(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
	}
	

}
