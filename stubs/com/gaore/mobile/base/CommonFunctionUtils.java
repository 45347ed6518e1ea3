// Stand-in for the host SDK's helper (a host program, not rebuilt): the game's agent and site ids
// from the host's settings.
package com.gaore.mobile.base;

import android.content.Context;

import com.gaore.game.sdk.GRSDK;

public class CommonFunctionUtils {
	public static String getAgentId(Context context) {
		return GRSDK.getInstance().getSDKParams().getString("AGENT_ID");
	}

	public static String getSiteId(Context context) {
		return GRSDK.getInstance().getSDKParams().getString("SITE_ID");
	}
}
