/*
 * Handles the host application's proxy lifecycle. When the base context is attached, it installs
 * MultiDex and then uses reflection on framework classes to mark the current ActivityThread's
 * hidden-API warning as already shown. Configuration changes are only logged, and proxy creation
 * does nothing.
 */
package com.gr.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.gaore.game.sdk.GRApplicationListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GaoreApplication implements GRApplicationListener {
	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.i("gaore", "Gr--onProxyAttachBaseContext");
		MultiDex.install(base);
		closeAndroidPDialog();
	}

	@Override
	public void onProxyCreate() {
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.i("gaore", "Gr--onProxyConfigurationChanged");
	}

	private void closeAndroidPDialog() {
		try {
			Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
			Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This block runs whether or not the block above succeeded, since each failure is printed
		// and then skipped. Setting the field to true on the object from currentActivityThread
		// makes the framework treat its hidden-API warning as already shown.
		try {
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Method method = clazz.getDeclaredMethod("currentActivityThread");
			method.setAccessible(true);
			Object activityThread = method.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
