// Stand-in for the host SDK's toast helper (a host program, not rebuilt).
package com.gaore.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	public static void toastShow(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}
}
