// Stand-in for the host SDK's device helper (a host program, not rebuilt).
package com.gaore.statistics.util;

import android.content.Context;
import android.os.Build;

public class Util {
	public static String getDeviceParams(Context context) {
		return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
	}
}
