// Stand-in for the channel SDK's screen orientation (a sign-in and billing service, not rebuilt).
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE
}
