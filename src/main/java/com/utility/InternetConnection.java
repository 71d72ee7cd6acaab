/*
 * Reports whether the device has a connected active network; a null active network counts as
 * offline.
 */
package com.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

	/** Whether the active network is connected. */
	@SuppressWarnings("deprecation")
	public static boolean checkinternetconnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
