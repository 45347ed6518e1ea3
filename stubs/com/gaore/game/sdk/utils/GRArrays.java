// Stand-in for the host SDK's array helper (a host program, not rebuilt).
package com.gaore.game.sdk.utils;

import java.util.Arrays;

public class GRArrays {
	public static boolean contain(String[] values, String value) {
		return Arrays.asList(values).contains(value);
	}
}
