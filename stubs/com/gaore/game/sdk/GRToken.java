// Stand-in for the host SDK's user token (a host program, not rebuilt).
package com.gaore.game.sdk;

public class GRToken {
	private final String sdkUserID;

	public GRToken(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}
}
