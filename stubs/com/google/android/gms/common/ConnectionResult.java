// Stand-in for Google Play services' status codes: only the two that GooglePlayServicesUtil answers.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
