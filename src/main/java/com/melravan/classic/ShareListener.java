/*
 * Animation listener for ShareButton. When the press sequence ends, it hands a new ShareTask to
 * the activity's a(), and that task builds and launches the share chooser.
 */
package com.melravan.classic;

import org.andengine.c.e.a_2;

class ShareListener implements org.andengine.c.e.b {

	final ShareButton parent;
	ShareListener(final ShareButton parent) {
		this.parent=parent;
	}
	@Override
	public void a(final a_2 pItem) {
		parent.activity.a(
				new ShareTask(this));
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
