// Stand-in for the host SDK's user plug-in type (a host program, not rebuilt).
package com.gaore.game.sdk;

public abstract class GRUserAdapter {
	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	public abstract void submitExtraData(GRUserExtraData extraData);

	public abstract boolean isSupportMethod(String method);
}
