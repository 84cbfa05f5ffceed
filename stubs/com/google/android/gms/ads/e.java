// Stand-in for the ads SDK (com.google.android.gms.ads): ad size.
package com.google.android.gms.ads;

public class e {
	/** The banner size. */
	public static final e a = new e();
}
