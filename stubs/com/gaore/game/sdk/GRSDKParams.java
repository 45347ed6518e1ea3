// Stand-in for the host SDK's settings of a game (a host program, not rebuilt): a map.
package com.gaore.game.sdk;

import java.util.HashMap;

public class GRSDKParams extends HashMap<String, String> {
	public int getInt(String key) {
		return Integer.parseInt(get(key));
	}

	public String getString(String key) {
		return get(key);
	}
}
