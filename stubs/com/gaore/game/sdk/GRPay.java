// Stand-in for the host SDK's pay plug-in type (a host program, not rebuilt).
package com.gaore.game.sdk;

public interface GRPay {
	boolean isSupportMethod(String method);

	void pay(GRPayParams params);
}
