package com.gr.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gaore.game.sdk.GRPayParams;
import com.gaore.game.sdk.GRSDK;
import com.gaore.game.sdk.GRSDKParams;
import com.gaore.game.sdk.GRUserExtraData;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import orderserver.OrderServer;

/**
 * The start: plays the host game's part for this channel under Robolectric and prints the log.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	static final String QUERY_URL = "/uc/order/query";

	/** The host's start as a game's app makes it: its Activity, its settings and its servers' domain. */
	static Activity startHost(String gameId, String domain) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		GRSDKParams params = new GRSDKParams();
		params.put("SCREEN_ORIENTATION", "1");
		params.put("GAORE_CHANNELID", "301");
		params.put("UC_GAME_ID", gameId);
		params.put("UC_QUERY_URL", QUERY_URL);
		params.put("GAORE_CHANNEL_KEY", "uc-key");
		params.put("AGENT_ID", "12");
		params.put("SITE_ID", "34");
		GRSDK.getInstance().init(activity, params, domain);
		return activity;
	}

	/** Runs the main thread until done holds, giving background work up to ten seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void idle() throws InterruptedException {
		idleUntil(() -> true);
	}

	static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		OrderServer server = new OrderServer(QUERY_URL);
		Activity activity = startHost("654321", server.domain());
		new GaoreApplication().onProxyAttachBaseContext(activity.getApplication());
		SDKUser user = new SDKUser(activity);
		SDKPay pay = new SDKPay(activity);
		idle();
		user.login();
		idle();
		user.submitExtraData(new GRUserExtraData("r1", "Hero", "10", "1765000000", "s1", "Server 1"));
		server.addOrder("order-1", "6.00");
		pay.pay(new GRPayParams("order-1"));
		idleUntil(() -> logged("callback orderInfo"));
		user.logout();
		idle();
		user.exit();
		idle();
		server.stop();
	}
}
