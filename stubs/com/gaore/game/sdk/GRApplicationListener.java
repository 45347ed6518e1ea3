// Stand-in for the host SDK's application proxy type (a host program, not rebuilt).
package com.gaore.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface GRApplicationListener {
	void onProxyAttachBaseContext(Context base);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
