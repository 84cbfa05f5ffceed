/*
 * Dialog built from the exit_dialog layout: it wires the yes, more and no buttons to listeners
 * that each receive this dialog, draws two distinct game indices into offerIndices, and fills the
 * offer list with an OfferListAdapter.
 */
package com.melravan.jewelquest4;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.common.ui.GameInfo;
import org.andengine.f.h.a;

public class OfferDialog extends Dialog
{
	public MainActivity activity;
	public int[] offerIndices;
	
	public OfferDialog(MainActivity context, int theme)
	{
		super(context, theme);
		this.activity = context;
	}
		
	private void setupButtons()
	{
		Button buttonYes = (Button) findViewById(R.id.id_btn_yes);
		buttonYes.setOnClickListener(new ExitYesListener(this));
		
		Button buttonMore = (Button) findViewById(R.id.id_btn_more);
		buttonMore.setOnClickListener(new ExitMoreListener(this));
		
		Button buttonNo = (Button) findViewById(R.id.id_btn_no);
		buttonNo.setOnClickListener(new ExitNoListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before setupButtons, because findViewById looks up the buttons in
		// the content set here.
		setContentView(R.layout.exit_dialog);
		setupButtons();
		
		offerIndices = new int[2];
		offerIndices[0] = a.a(0, GameInfo.gameCount - 1);
		offerIndices[1] = a.a(0, GameInfo.gameCount - 1);
		// Redraws the second index until it differs from the first, so the two stored indices are
		// never equal once the loop ends.
		while(offerIndices[1] == offerIndices[0])
		{
			offerIndices[1] = a.a(0, GameInfo.gameCount - 1);
		}
		
		ListView lv = (ListView) findViewById(R.id.id_lv_offer);
        lv.setAdapter(new OfferListAdapter(this,
				activity, R.layout.list_item));
        
        lv.setOnItemClickListener(new MarketItemClickListener(this));
	}
}
