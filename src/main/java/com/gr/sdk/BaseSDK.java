package com.gr.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import com.gaore.game.sdk.GRPayParams;
import com.gaore.game.sdk.GRSDK;
import com.gaore.game.sdk.GRSDKParams;
import com.gaore.game.sdk.GRUserExtraData;

/**
 * Base of a channel: the public calls hand on to the channel's hooks, and one progress dialog is
 * shared by them.
 */
public abstract class BaseSDK {
	public enum SDKState {
		StateInited, StateLogined
	}

	protected SDKState state;
	private ProgressDialog progressDialog;

	public void initSDK(GRSDKParams sdkParams) {
		getParams(sdkParams);
		// The host calls back once it holds the user token of a login.
		GRSDK.getInstance().setSDKListener(new Runnable() {
			public void run() {
				getTokenSuccess();
			}
		});
		init();
	}

	public void loginSDK() {
		login();
	}

	public void logoutSDK() {
		logout();
	}

	public void exitSDK() {
		exit();
	}

	public void paySDK(GRPayParams payParams) {
		pay(payParams);
	}

	public void submitExtraDataSDK(GRUserExtraData extraData) {
		submitExtraData(extraData);
	}

	public void showProgressDialog(Activity activity, String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void hideProgressDialog(Activity activity) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected abstract void getParams(GRSDKParams sdkParams);

	protected abstract void init();

	protected abstract void login();

	protected abstract void logout();

	protected abstract void exit();

	protected abstract void pay(GRPayParams payParams);

	protected abstract void submitExtraData(GRUserExtraData extraData);

	protected abstract void getTokenSuccess();
}
