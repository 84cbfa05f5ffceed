// Stand-in for the ads SDK (com.google.android.gms.ads): ad request; no network is used.
package com.google.android.gms.ads;

public class b_2 {
}
