package com.melravan.classic;

import org.andengine.c.c_2;

class ResultCallback implements org.andengine.c.a.g {
	final ClassicBoard owner;
	private final boolean fromRetry;
	ResultCallback(final ClassicBoard owner,final boolean fromRetry) {
		this.owner=owner;
		this.fromRetry=fromRetry;
	};
	@Override
	public void a(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onResultShown(pBaseEntityModifier,(c_2)pItem);
	}

	@Override
	public void b(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onStart(pBaseEntityModifier,(c_2)pItem);
	}

	public void onStart(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
	}

	/**
	 * swapGemCells always runs first. After a retry the state becomes 7. Otherwise the selected gems
	 * and cascade count are cleared and the state becomes 3.
	 */
	public void onResultShown(final org.andengine.f.i.e pBaseEntityModifier,final c_2 pItem)
	{
		owner.swapGemCells();
	
		if(fromRetry==true){
			
			owner.state=7;
		}
		else{
				
			owner.firstGem = null;
			owner.secondGem = null;
			owner.cascadeCount = 0;
			owner.state = 3;
		}
	}
	
	
	
}
