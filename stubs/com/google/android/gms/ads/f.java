// Stand-in for the ads SDK (com.google.android.gms.ads): banner view; shows nothing, fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
	public String unitId;
	public e size;
	public int loads;
	public boolean paused, destroyed;

	public f(Context context) {
		super(context);
	}

	public void a(String adUnitId) {
		unitId = adUnitId;
	}

	public void a(e adSize) {
		size = adSize;
	}

	public void a(b_2 request) {
		loads++;
	}

	public void a() {
		destroyed = true;
	}

	public void c() {
		paused = true;
	}

	public void d() {
		paused = false;
	}
}
