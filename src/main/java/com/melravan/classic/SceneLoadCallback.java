/*
 * Timer callback that shuffles the board, hands its own timer handler to scene.b and then sets
 * state to 2.
 */
package com.melravan.classic;

import org.andengine.b.b.b.a;

class SceneLoadCallback implements a {
	final ClassicBoard owner;
	SceneLoadCallback(final ClassicBoard owner) {
		this.owner=owner;
	};
	@Override
	public void a(final org.andengine.b.b.b.b pTimerHandler) {
		owner.shuffleBoard();
		owner.scene.b(pTimerHandler);
		owner.state = 2;
	}
}
