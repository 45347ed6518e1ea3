/*
 * User adapter for the host SDK. Constructing it initializes the UCSDK singleton with the host's
 * SDK params, and login, logout, exit and role-data submission each forward to the matching UCSDK
 * call.
 */
package com.gr.sdk;

import android.app.Activity;

import com.gaore.game.sdk.GRSDK;
import com.gaore.game.sdk.GRUserAdapter;
import com.gaore.game.sdk.GRUserExtraData;
import com.gaore.game.sdk.utils.GRArrays;
import com.gr.sdk.control.UCSDK;

public class SDKUser extends GRUserAdapter {
	private String[] supportedMethods = { "login", "logout", "exit" };

	public SDKUser(Activity context) {
		UCSDK.getInstance().initSDK(GRSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		UCSDK.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		UCSDK.getInstance().logoutSDK();

	}

	@Override
	public void exit() {
		UCSDK.getInstance().exitSDK();
	}

	@Override
	public void submitExtraData(GRUserExtraData extraData) {
		UCSDK.getInstance().submitExtraDataSDK(extraData);
	}

	/**
	 * Returns true only for names in supportedMethods, as matched by GRArrays.contain.
	 */
	@Override
	public boolean isSupportMethod(String method) {
		return GRArrays.contain(supportedMethods, method);
	}

}
