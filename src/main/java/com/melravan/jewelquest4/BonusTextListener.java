package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class BonusTextListener implements org.andengine.c.a.g
{
	//game screen.
	final JewelBoardScene gameScreen;

	BonusTextListener(JewelBoardScene paramScreen)
	{
		this.gameScreen = paramScreen;
	}
	
	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		// Only the first callback acts, enabling loseBlockMark; the second does nothing.
		gameScreen.activity.loseBlockMark.b(true);
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
		
	}
}
