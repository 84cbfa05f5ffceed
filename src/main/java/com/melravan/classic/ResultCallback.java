package com.melravan.classic;

import org.andengine.c.c_2;

class ResultCallback implements org.andengine.c.a.g {
	final ClassicBoard owner;
	private final boolean finish;
	ResultCallback(final ClassicBoard owner,final boolean finish) {
		this.owner=owner;
		this.finish=finish;
	};
	@Override
	public void a(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onFinished(pBaseEntityModifier,(c_2)pItem);
	}

	@Override
	public void b(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onStart(pBaseEntityModifier,(c_2)pItem);
	}

	public void onStart(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
	}

	/**
	 * swapGemCells always runs first. After the swap (finish) the state becomes 7. After the swap back
	 * the selected gems and cascade count are cleared and the state becomes 3.
	 */
	public void onFinished(final org.andengine.f.i.e pBaseEntityModifier,final c_2 pItem)
	{
		owner.swapGemCells();
	
		if(finish==true){
			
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
