/*
 * Robolectric tests that run the channel's user and pay plug-ins against the stub host GRSDK, the
 * stub UCGameSdk and a local OrderServer, and judge each outcome by log lines, dialogs, toasts and
 * the host's token. The stub posts channel events to the main looper, so every action is followed
 * by idle or idleUntil before anything is checked. Tests that fake a channel answer call
 * UCGameSdk.send directly with an event number.
 */
package com.gr.sdk;

import static com.gr.sdk.HostExample.idle;
import static com.gr.sdk.HostExample.idleUntil;
import static com.gr.sdk.HostExample.logged;
import static com.gr.sdk.HostExample.startHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.gaore.game.sdk.GRPayParams;
import com.gaore.game.sdk.GRSDK;
import com.gaore.game.sdk.GRUserExtraData;
import com.gr.sdk.control.UCSDK;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	private Activity activity;

	/** Each test starts with new host, channel and plug-in singletons. */
	@Before
	public void newSingletons() throws Exception {
		// The static mInstance fields are cleared by reflection; without this, a token, a
		// registered receiver or the stub's inited flag from one test would carry into the next.
		for (Class<?> c : new Class<?>[] { GRSDK.class, UCGameSdk.class, UCSDK.class }) {
			Field instance = c.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * Game id 654321 is above zero, so the stub's init succeeds, and the idle runs its posted
	 * events; the test below expects a token afterwards without any call to login.
	 */
	private SDKUser initAndLogin(String domain) throws Exception {
		activity = startHost("654321", domain);
		SDKUser user = new SDKUser(activity);
		idle();
		return user;
	}

	/**
	 * Returns the text after prefix in the latest matching log message, so "login sid abc" with
	 * prefix "login sid " gives "abc"; with no match, get() throws NoSuchElementException and the
	 * test fails.
	 */
	private String loggedAfter(String prefix) {
		return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(prefix)).reduce((a, b) -> b).get().msg
				.substring(prefix.length());
	}

	@Test
	public void initOpensLoginAndTheHostGetsTheToken() throws Exception {
		initAndLogin("http://127.0.0.1");
		assertTrue(logged("onResult 1 init success"));
		assertTrue(logged("initSdk gameId 654321 orientation LANDSCAPE"));
		// The host logs the token JSON; its openid2 must be the sid the stub logged, and platflag
		// and channelKey come from GAORE_CHANNELID 301 and GAORE_CHANNEL_KEY in startHost.
		JSONObject token = new JSONObject(loggedAfter("onLoginResult "));
		assertEquals(loggedAfter("login sid "), token.getString("openid2"));
		assertEquals("301", token.getString("platflag"));
		assertEquals("uc-key", token.getString("channelKey"));
		assertEquals(token.getString("openid2"), GRSDK.getInstance().getUToken().getSdkUserID());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedInitOpensNoLoginAndFailuresReachTheHost() throws Exception {
		// Game id 0 fails the stub's positive-id check, so init sends event 2 and the stub's later
		// calls throw AliNotInitException; role data must not reach the channel.
		activity = startHost("0", "http://127.0.0.1");
		SDKUser user = new SDKUser(activity);
		user.submitExtraData(new GRUserExtraData("r1", "Hero", "10", "1765000000", "s1", "Server 1"));
		idle();
		assertTrue(logged("ucsdk init failed"));
		assertFalse(logged("submitRoleData"));
		assertFalse(logged("onLoginResult"));
		// Event 5 is injected by hand to check that a login failure reaches the host's onResult.
		UCGameSdk.defaultSdk().send(5, "cancelled");
		idle();
		assertTrue(logged("onResult 5 login failed"));
	}

	@Test
	public void logoutDropsTheTokenAndLogsInAgain() throws Exception {
		SDKUser user = initAndLogin("http://127.0.0.1");
		String first = GRSDK.getInstance().getUToken().getSdkUserID();
		user.logout();
		// This is checked before idle, so the token must be gone as soon as logout returns.
		assertNull(GRSDK.getInstance().getUToken());
		idle();
		// The stub gives each login a new random UUID sid, so a second login yields a different
		// id.
		assertNotEquals(first, GRSDK.getInstance().getUToken().getSdkUserID());
		UCGameSdk.defaultSdk().send(14);
		idle();
		assertTrue(logged("ucsdk logout failed"));
	}

	@Test
	public void exitFinishesAndGoesHomeUnlessCancelled() throws Exception {
		SDKUser user = initAndLogin("http://127.0.0.1");
		// Event 16 carrying "cancelled" must leave the Activity running.
		UCGameSdk.defaultSdk().send(16, "cancelled");
		idle();
		assertFalse(activity.isFinishing());
		// The stub answers exit with event 15, after which the Activity must finish, a home Intent
		// with exactly FLAG_ACTIVITY_CLEAR_TOP must start and the process must be killed.
		user.exit();
		idle();
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void roleDataReachesTheChannel() throws Exception {
		SDKUser user = initAndLogin("http://127.0.0.1");
		user.submitExtraData(new GRUserExtraData("r1", "Hero", "10", "1765000000", "s1", "Server 1"));
		// The stub logs the SDKParams map's toString, so each mapped key=value pair appears in
		// that text.
		for (String field : new String[] { "roleId=r1", "roleName=Hero", "roleLevel=10", "roleCTime=1765000000",
				"zoneId=s1", "zoneName=Server 1" }) {
			assertTrue(field, loggedAfter("submitRoleData ").contains(field));
		}
	}

	@Test
	public void supportedMethods() throws Exception {
		SDKUser user = initAndLogin("http://127.0.0.1");
		assertTrue(user.isSupportMethod("login") && user.isSupportMethod("logout") && user.isSupportMethod("exit"));
		assertFalse(user.isSupportMethod("pay"));
		assertTrue(new SDKPay(activity).isSupportMethod("anything"));
	}

	@Test
	public void destroyedActivityGetsNoMoreChannelEvents() throws Exception {
		initAndLogin("http://127.0.0.1");
		GRSDK.getInstance().onDestroy();
		// A login event after the host's onDestroy must not replace the user id.
		UCGameSdk.defaultSdk().send(4, "late-sid");
		idle();
		assertNotEquals("late-sid", GRSDK.getInstance().getUToken().getSdkUserID());
	}

	@Test
	public void applicationProxyInstallsMultiDexAndLogs() {
		GaoreApplication app = new GaoreApplication();
		app.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
		app.onProxyConfigurationChanged(null);
		assertTrue(logged("install: no secondary dex"));
		assertTrue(logged("Gr--onProxyConfigurationChanged"));
	}

	@Test
	public void payQueriesTheOrderAndOpensTheChannelPay() throws Exception {
		OrderServer server = new OrderServer(HostExample.QUERY_URL);
		try {
			initAndLogin(server.domain());
			String uid = GRSDK.getInstance().getUToken().getSdkUserID();
			server.addOrder("o-1", "6.00");
			new SDKPay(activity).pay(new GRPayParams("o-1"));
			// This is checked before any idle, so the dialog must show at once while the order
			// query is pending.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			idleUntil(() -> logged("callback orderInfo"));
			assertTrue(server.lastQuery.contains("userID=" + uid) && server.lastQuery.contains("orderID=o-1"));
			String pay = loggedAfter("pay {");
			// Each field comes from the server's info for o-1; "sign=" checks only that a
			// signature is present, not its value.
			for (String field : new String[] { "accountId=" + uid, "amount=6.00", "callbackInfo=order o-1",
					"cpOrderId=o-1", "notifyUrl=" + server.domain() + "/notify", "signType=MD5", "sign=" }) {
				assertTrue(field, pay.contains(field));
			}
			assertTrue(logged("'orderId':'o-1''orderAmount':'6.00'"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Event 7 stands for a successful payment, which the stub never makes by itself.
			UCGameSdk.defaultSdk().send(7, new OrderInfo("o-1", "6.00"));
			idle();
			assertTrue(logged("pay succ"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void payWithoutTokenAsksToLogInAgain() throws Exception {
		OrderServer server = new OrderServer(HostExample.QUERY_URL);
		try {
			activity = startHost("654321", server.domain());
			new SDKPay(activity).pay(new GRPayParams("o-1"));
			idle();
			// With no login token, the plug-in must warn by toast and never query the server.
			assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
			assertNull(server.lastQuery);
		} finally {
			server.stop();
		}
	}

	@Test
	public void unknownOrderOrNoServerOpensNoPay() throws Exception {
		OrderServer server = new OrderServer(HostExample.QUERY_URL);
		initAndLogin(server.domain());
		new SDKPay(activity).pay(new GRPayParams("unknown"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The server answers an unknown id with ret 0, and the dialog must still close.
		idleUntil(() -> !dialog.isShowing());
		assertTrue(server.lastQuery.contains("orderID=unknown"));
		server.stop();
		// The order is added after stop, so the request fails and the HTTP helper returns null;
		// the dialog must show, then close with no channel pay.
		server.addOrder("o-2", "6.00");
		new SDKPay(activity).pay(new GRPayParams("o-2"));
		assertTrue(dialog.isShowing());
		idleUntil(() -> !dialog.isShowing());
		assertFalse(dialog.isShowing());
		assertFalse(logged("pay {"));
	}
}
