// Stand-in for the host SDK's HTTP helper (a host program, not rebuilt): a real GET.
package com.gaore.game.sdk.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GRHttpUtils {
	/** GETs url with the params URL-encoded; the body, or null on any failure. */
	public static String httpGet(String url, Map<String, String> params) {
		StringBuilder query = new StringBuilder(url);
		for (Map.Entry<String, String> e : params.entrySet()) {
			query.append(query.indexOf("?") < 0 ? '?' : '&')
					.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
