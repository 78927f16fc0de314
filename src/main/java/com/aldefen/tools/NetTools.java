/*
 * Reports whether the device has an active network that is connected.
 */
package com.aldefen.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTools {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean hasNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so null counts as offline
		// before isConnected is asked.
		return info != null && info.isConnected();
	}

}
