// Stand-in for the ads SDK (com.google.android.gms.ads): interstitial.
package com.google.android.gms.ads;

import android.content.Context;

// A load completes at once (no network), a show uses the loaded ad up.
public class g {
	public String unitId;
	public int loads, shows;
	private boolean loaded;

	public g(Context context) {
	}

	public void a(String adUnitId) {
		unitId = adUnitId;
	}

	public void a(b_2 request) {
		loads++;
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (loaded) {
			shows++;
			loaded = false;
		}
	}
}
