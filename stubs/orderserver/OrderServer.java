// Stand-in for the game's order server (a game's server, not rebuilt): it keeps the orders the host
// made and answers the channel's order query on 127.0.0.1.
package orderserver;

import android.util.Log;

import com.gr.sdk.control.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OrderServer {
	private final Map<String, String> orders = new ConcurrentHashMap<>();
	private final HttpServer server;
	/** The query string of the last order query, as it came. */
	public volatile String lastQuery;

	/** Listens on a free port of 127.0.0.1 and answers the order query at path. */
	public OrderServer(String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, this::answer);
		server.start();
	}

	public String domain() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void addOrder(String orderID, String amount) {
		orders.put(orderID, amount);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		lastQuery = exchange.getRequestURI().getRawQuery();
		Log.i("OrderServer", "query " + lastQuery);
		Map<String, String> query = new TreeMap<>();
		for (String pair : String.valueOf(lastQuery).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String orderID = query.get("orderID");
		String amount = orderID == null ? null : orders.get(orderID);
		String body = "{\"ret\":\"0\"}";
		if (amount != null) {
			Map<String, String> info = new TreeMap<>();
			info.put("accountId", query.get("userID"));
			info.put("amount", amount);
			info.put("callbackInfo", "order " + orderID);
			info.put("cpOrderId", orderID);
			info.put("notifyUrl", domain() + "/notify");
			StringBuilder signed = new StringBuilder();
			info.forEach((k, v) -> signed.append(k).append('=').append(v));
			info.put("sign", MD5Util.md5(signed.toString()));
			info.put("signType", "MD5");
			body = "{\"ret\":\"1\",\"info\":" + new JSONObject(info) + "}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
