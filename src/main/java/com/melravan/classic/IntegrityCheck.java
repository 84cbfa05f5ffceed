/*
 * Timer callback that first hands its own timer handler to scene.b. It then reads the CRC of
 * classes.dex from the installed package file and compares it with a number parsed from a string
 * resource.
 */
package com.melravan.classic;

import android.util.Log;

import com.melravan.jewelquest4.R;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.andengine.b.b.b.a;

class IntegrityCheck implements a {
	final ClassicBoard owner;
	IntegrityCheck(final ClassicBoard owner) {
		this.owner=owner;
	};
	@Override
	public void a(final org.andengine.b.b.b.b pTimerHandler) {
		owner.scene.b(pTimerHandler);
		String packagePath=owner.activity.getPackageCodePath();
		Long VC=Long.parseLong(owner.activity.getString(R.string.str_str));
		try {
			ZipFile zf=new ZipFile(packagePath);
			ZipEntry ze=zf.getEntry("classes.dex");
			Log.i("verification", "classes.dexcrc="+ze.getCrc());
			// The process exits only when the CRC differs and the level is 4 or higher. An
			// IOException is only printed.
			if((ze.getCrc()!=VC.longValue())&&(owner.activity.level>=4)) {
				System.exit(0);
			}
			zf.close();
		}
		catch(final IOException e) {
			e.printStackTrace();
		}
	}
}
