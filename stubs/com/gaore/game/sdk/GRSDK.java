// Stand-in for the host game SDK's entry point (a host program, not rebuilt): it keeps what the
// game's app hands it and plays the host's side of the channel's callbacks.
package com.gaore.game.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GRSDK {
	private static final String TAG = "GRSDK";
	private static GRSDK mInstance;
	private Activity context;
	private GRSDKParams sdkParams;
	private String domain;
	private GRToken uToken;
	private Runnable sdkListener;
	private GRActivityCallbackAdapter activityCallback;

	public static GRSDK getInstance() {
		if (mInstance == null) {
			mInstance = new GRSDK();
		}
		return mInstance;
	}

	/** The host's start: the game's Activity, its settings and the domain of its servers. */
	public void init(Activity context, GRSDKParams sdkParams, String domain) {
		this.context = context;
		this.sdkParams = sdkParams;
		this.domain = domain;
	}

	public Activity getContext() {
		return context;
	}

	public GRSDKParams getSDKParams() {
		return sdkParams;
	}

	public String getDomain() {
		return domain;
	}

	public void runOnMainThread(Runnable runnable) {
		context.runOnUiThread(runnable);
	}

	public void onResult(int code, String msg) {
		Log.i(TAG, "onResult " + code + " " + msg);
	}

	/** Plays the host's server check of the login token: its openid2 becomes the user's id. */
	public void onLoginResult(String token, Activity activity) {
		Log.i(TAG, "onLoginResult " + token);
		try {
			uToken = new GRToken(new JSONObject(token).getString("openid2"));
		} catch (JSONException e) {
			Log.e(TAG, "bad login token", e);
			return;
		}
		Log.i(TAG, "user token for " + uToken.getSdkUserID());
		if (sdkListener != null) {
			sdkListener.run();
		}
	}

	public GRToken getUToken() {
		return uToken;
	}

	public void onLogout() {
		uToken = null;
		Log.i(TAG, "onLogout");
	}

	public void setSDKListener(Runnable sdkListener) {
		this.sdkListener = sdkListener;
	}

	public void setActivityCallback(GRActivityCallbackAdapter activityCallback) {
		this.activityCallback = activityCallback;
	}

	/** The game's Activity forwards its onDestroy here. */
	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}
}
