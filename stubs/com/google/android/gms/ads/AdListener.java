// Stand-in for the Google Mobile Ads listener: the ad stand-ins call onAdLoaded when a load is done.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
