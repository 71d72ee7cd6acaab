package com.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the one channel stream that all screens share.
 */
public class SingleTon {

	private static String channel;

	public static void setChannel(String stream) {
		channel = stream;
	}

	public static String getChannel() {
		return channel;
	}

	/** Whether the package with this name is installed on the device. */
	public static boolean appInstalledOrNot(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
