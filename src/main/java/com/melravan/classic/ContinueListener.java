/*
 * Animation listener for ContinueButton. When the button's press sequence ends, it hands a new
 * ContinueTask to the activity's a(), and that task calls restart() on the game controller.
 */
package com.melravan.classic;

import org.andengine.c.e.a_2;

class ContinueListener implements org.andengine.c.e.b {

	final ContinueButton parent;
	ContinueListener(final ContinueButton parent) {
		this.parent=parent;
	}
	@Override
	public void a(final a_2 pItem) {
		parent.activity.a(new ContinueTask(this));
	}

	@Override
	public void a(final a_2 pItem, final int pInitialLoopCount) {
	}

	@Override
	public void a(final a_2 pItem, final int pRemainingLoopCount, final int pInitialLoopCount) {
	}

	@Override
	public void b(final a_2 pItem, final int pRemainingLoopCount, final int pInitialLoopCount) {
	}
}
