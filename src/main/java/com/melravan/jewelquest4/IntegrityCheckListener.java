/*
 * Callback that first passes its result to the screen's scene, then opens the installed package,
 * reads the CRC of its classes.dex entry and compares it with a number parsed from the str_str
 * string resource.
 */
package com.melravan.jewelquest4;

import android.util.Log;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.andengine.b.b.b.a;

class IntegrityCheckListener implements a
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	IntegrityCheckListener(JewelBoardScene paramScreen)
	{
		this.gameScreen = paramScreen;
	}
	
	@Override
	public void a(org.andengine.b.b.b.b result)
	{
		this.gameScreen.scene.b(result);
		
		 String dir = gameScreen.activity.getPackageCodePath();
		 Long sr = Long.parseLong(gameScreen.activity.getString(R.string.str_str));
		 
		 try
		 {
			 ZipFile zf = new ZipFile(dir);
			 ZipEntry ze = zf.getEntry("classes.dex");
			 Log.i("verification", "classes.dexcrc=" + ze.getCrc());
			 // The process exits only when both hold: the CRC differs and currentLevel is 4 or
			 // more.
			 if(ze.getCrc() != sr && gameScreen.activity.currentLevel >= 4)
				 System.exit(0);
			 zf.close();
		 }
		 catch(IOException ioe)
		 {
			 ioe.printStackTrace();
		 }
	}
}
