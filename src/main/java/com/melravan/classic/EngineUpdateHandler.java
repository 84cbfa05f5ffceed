/*
 * Per-frame hook. a(float) passes the elapsed seconds to gameController.update, and the
 * no-argument a() does nothing.
 */
package com.melravan.classic;

class EngineUpdateHandler implements org.andengine.b.b.c {
	final ClassicActivity activity;

	EngineUpdateHandler(final ClassicActivity pActivity)
	{
		this.activity=pActivity;
	}
	@Override
	public void a() {
		
	}
	@Override
	public void a(final float pSecondsElapsed) {
		activity.gameController.update(pSecondsElapsed);
	}
	
}
