/*
 * Pay adapter for the host SDK. It reports every method name as supported and passes each pay
 * request to the UCSDK singleton's paySDK.
 */
package com.gr.sdk;

import android.app.Activity;
import android.util.Log;

import com.gaore.game.sdk.GRPay;
import com.gaore.game.sdk.GRPayParams;
import com.gr.sdk.control.UCSDK;

public class SDKPay implements GRPay{
    public SDKPay(Activity context) {
    }

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(GRPayParams payParams) {
		Log.i("gaore", "tool pay");
		UCSDK.getInstance().paySDK(payParams);
	}


}
