/*
 * Bridges the host GR SDK to the UC game SDK through a lazily created singleton. getParams must
 * fill the config fields before init runs; init builds the main-looper handler and then, on the
 * main thread, registers the event receiver and starts UC initialization. Receiver callbacks drive
 * the rest: a successful init opens UC login, a successful login passes a JSON token to the host,
 * and exit ends the process. Paying first asks the server for a signed order in a QueryOrderTask
 * and only then calls UC pay with the returned fields.
 */
package com.gr.sdk.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.gaore.game.sdk.GRActivityCallbackAdapter;
import com.gaore.game.sdk.GRPayParams;
import com.gaore.game.sdk.GRSDK;
import com.gaore.game.sdk.GRSDKParams;
import com.gaore.game.sdk.GRUserExtraData;
import com.gaore.game.sdk.utils.GRHttpUtils;
import com.gaore.mobile.base.CommonFunctionUtils;
import com.gaore.statistics.util.ToastUtils;
import com.gaore.statistics.util.Util;
import com.gr.sdk.BaseSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class UCSDK extends BaseSDK {
	private static UCSDK mInstance;
	private String mUCQueryUrl;
	private int mChannelId;
	private String mChannelKey;
	private int mScreenOrientation;
	private int mUCGameId;
	private Handler handler;

	private UCSDK() {
	}

	/**
	 * Creates the instance on the first call; every later call returns the same object, so both
	 * adapters share its fields.
	 */
	public static UCSDK getInstance() {
		if (mInstance == null) {
			mInstance = new UCSDK();
		}
		return mInstance;
	}

	@Override
	protected void getParams(GRSDKParams sdkParams) {
		Log.i("gaore", "s get params");
		// An orientation of 1 selects landscape in ucSdkInit, the channel ID and key go into the
		// login token, and the game ID goes into UC init.
		mScreenOrientation = sdkParams.getInt("SCREEN_ORIENTATION");
		mChannelId = sdkParams.getInt("GAORE_CHANNELID");
		mUCGameId = sdkParams.getInt("UC_GAME_ID");
		// The query URL is the host domain followed directly by the configured path, with nothing
		// inserted between them, so any slash between the two has to come from the configured
		// values.
		mUCQueryUrl = GRSDK.getInstance().getDomain() + sdkParams.getString("UC_QUERY_URL");
		mChannelKey = sdkParams.getString("GAORE_CHANNEL_KEY");
		Log.i("gaore", "mScreenOrientation : " + mScreenOrientation);
	}

	@Override
	protected void init() {
		Log.i("gaore", "s init sdk");
		GRSDK.getInstance().setActivityCallback(new GRActivityCallbackAdapter() {
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {

			}

			@Override
			public void onDestroy() {
				// When the host activity is destroyed, this unregisters the receiver and clears
				// the field, so UC events stop reaching this object.
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
				receiver = null;
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onPause() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onRestart() {
			}
		});

		// The handler is created before the receiver is registered because onInitSucc posts to it.
		// Since it is built on the main looper, its posts run on the UI thread no matter which
		// thread init runs on.
		handler = new Handler(Looper.getMainLooper());
		GRSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
				ucNetworkAndInitUCGameSDK();
			}
		});
	}

	SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			// State and the init result are reported once the UC SDK reports its own init outcome.
			state = BaseSDK.SDKState.StateInited;
			GRSDK.getInstance().onResult(1, "init success");
			// Login is queued on the main looper instead of being called inline, so it starts on a
			// later pass of the main thread, after this callback returns.
			handler.post(new Runnable() {
				public void run() {
					ucSdkLogin();
				}
			});
		}

		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			Log.i("gaore", "ucsdk init failed : " + msg);
			GRSDK.getInstance().onResult(2, "init failed");
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.i("gaore", "ucsdk login succ");
			state = BaseSDK.SDKState.StateLogined;
			// The int channel ID and the key become strings by concatenation, so a null key is
			// sent as the text null. With sid abc and channel 12, the token holds openid2 abc and
			// platflag 12.
			String userToken = encodeLoginResult(sid,
					Util.getDeviceParams(GRSDK.getInstance().getContext()), CommonFunctionUtils.getAgentId(GRSDK
							.getInstance().getContext()), CommonFunctionUtils
							.getSiteId(GRSDK.getInstance().getContext()),
							mChannelId+"", mChannelKey+"");
			// This dialog stays up until getTokenSuccess hides it.
			showProgressDialog(GRSDK.getInstance().getContext(), "正在连接游戏，请稍后...");
			GRSDK.getInstance().onLoginResult(userToken, GRSDK.getInstance().getContext());
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			Log.i("gaore", "ucsdk onLoginFailed " + msg);

			GRSDK.getInstance().onResult(5, "login failed");
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			Log.i("gaore", "ucsdk logout succ");
			// A completed UC logout immediately opens the UC login again.
			ucSdkLogin();
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Log.i("gaore", "ucsdk logout failed");
		}

		@Subscribe(event = 15)
		private void onExit(String msg) {
			Log.i("gaore", "ucsdk onExit " + msg);
			// Finishes the host activity, brings up the home screen and then kills this process;
			// the kill comes last, after the home intent has been sent.
			GRSDK.getInstance().getContext().finish();
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			GRSDK.getInstance().getContext().startActivity(startMain);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			Log.i("gaore", "ucsdk onExitCanceled " + msg);
		}

		// 支付成功
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Both order events are only logged; nothing is reported to the host from here.
			dumpOrderInfo(orderInfo);
			Log.i("gaore", "pay succ");
		}

		// 用户退出支付
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			dumpOrderInfo(orderInfo);
			Log.i("gaore", "pay fail");
		}
	};

	@Override
	protected void getTokenSuccess() {
		// Closes the progress dialog that onLoginSucc opened.
		hideProgressDialog(GRSDK.getInstance().getContext());
	}

	@Override
	protected void login() {
		Log.i("gaore", "s login sdk");
		ucSdkLogin();
	}

	@Override
	protected void pay(GRPayParams payParams) {
		Log.i("gaore", "s pay");
		// With no token, the player is asked to log in again. With a token whose ID text is empty,
		// nothing happens and no message is shown.
		if(GRSDK.getInstance().getUToken() != null){
		    String userId = GRSDK.getInstance().getUToken().getSdkUserID()+"";
	        if (!TextUtils.isEmpty(userId)){
	            new QueryOrderTask(true, payParams, userId).execute();
	        }
        }else{
            Toast.makeText(GRSDK.getInstance().getContext(), "请重新登录", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	protected void logout() {
		Log.i("gaore", "s logout sdk");
		// The host is told of the logout right after the UC logout call, without waiting for the
		// UC logout event. That event, when it arrives, reopens UC login.
		ucSdkLogout();
		GRSDK.getInstance().onLogout();
	}

	@Override
	protected void exit() {
		// UC exit runs on the main thread, and the player's choice comes back as the receiver's
		// exit or exit-canceled event.
		GRSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				try {
					UCGameSdk.defaultSdk().exit(GRSDK.getInstance().getContext(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void submitExtraData(GRUserExtraData extraData) {
		SDKParams sdkParams = new SDKParams();
		// Maps the host's role fields onto the key names UC expects. If UC is not initialized or
		// has no activity, the exception is only printed and nothing is sent.
		sdkParams.put("roleId", extraData.getRoleID());
		sdkParams.put("roleName", extraData.getRoleName());
		sdkParams.put("roleLevel", extraData.getRoleLevel());
		sdkParams.put("roleCTime", extraData.getRoleCreateTime());
		sdkParams.put("zoneId", extraData.getServerID());
		sdkParams.put("zoneName", extraData.getServerName());

		try {
			UCGameSdk.defaultSdk().submitRoleData(GRSDK.getInstance().getContext(), sdkParams);
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}

	}

	public void ucNetworkAndInitUCGameSDK() {

		ucSdkInit();

	}

	private void ucSdkInit() {

		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(mUCGameId);
		Log.e("gaore", "mUCGameId : "+mUCGameId);
		// Only the value 1 sets landscape; any other value, such as 0, leaves ParamInfo with its
		// default orientation.
		if (mScreenOrientation == 1) {
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		}

		final SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);

		// initSdk runs on the main thread, and its outcome arrives as the receiver's init events
		// rather than as a return value.
		GRSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				try {
					UCGameSdk.defaultSdk().initSdk(GRSDK.getInstance().getContext(), sdkParams);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Login is posted through runOnMainThread, its result comes back as receiver events, and
	 * exceptions are only printed.
	 */
	void ucSdkLogin() {

		GRSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(GRSDK.getInstance().getContext(), null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

	void ucSdkLogout() {

		// Unlike login, logout runs on the calling thread.
		try {
			UCGameSdk.defaultSdk().logout(GRSDK.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Entries are sorted by key through a TreeMap, with sign, signType and null values skipped.
	 * Each is written as key=value with no separator, then the key is appended and every ampersand
	 * is removed before MD5 hashing and lowercasing. For amount 6, cpOrderId A1 and sign x with
	 * key K, the hashed text is amount=6cpOrderId=A1K.
	 */
	private static String sign(Map<String, String> reqMap, String signKey) {
		TreeMap<String, String> sortedParams = new TreeMap<String, String>(reqMap);

		StringBuilder sb = new StringBuilder(1024);
		for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
			if ("sign".equals(entry.getKey()) || "signType".equals(entry.getKey()))
				continue;
			if (null == entry.getValue())
				continue;
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		sb.append(signKey);

		String reqText = sb.toString().replaceAll("&", "");
		return MD5Util.md5(reqText).toLowerCase();
	}

	private void dumpOrderInfo(OrderInfo orderInfo) {
		// A null order logs nothing; otherwise the four fields are logged back to back with no
		// separator between them.
		if (null == orderInfo) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
		sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
		sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
		sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));

		Log.i("gaore", "callback orderInfo = " + sb);
	}

	private String encodeLoginResult(String sid, String deviceId, String agentId, String siteId, String gaoreFlag,
			String channelKey) {
		// org.json drops a key whose value is null, so a null argument leaves its field out of the
		// token. If a put throws, the fields added so far are still returned.
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid2", sid);
			ext.put("uuid", deviceId);
			ext.put("agent_id", agentId);
			ext.put("site_id", siteId);
			ext.put("platflag", gaoreFlag);
			ext.put("channelKey", channelKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}

	/**
	 * Runs the order query on a background thread and uses the server reply to either start UC pay
	 * or report failure to the host. The progress dialog opened before the query is closed after
	 * it, whatever the result.
	 */
	public class QueryOrderTask extends AsyncTask<String, Void, String> {
		private boolean showTip;
		GRPayParams params = null;
		String uid = null;

		public QueryOrderTask(boolean showTip, GRPayParams params, String uid) {
			this.showTip = showTip;
			this.params = params;
			this.uid = uid;
		}

		@Override
		protected void onPreExecute() {
			if (showTip) {
				// 显示处理提示框
				GRSDK.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						UCSDK.getInstance().showProgressDialog(GRSDK.getInstance().getContext(), "处理中，请稍后...");
					}
				});
			}
		}

		@Override
		protected String doInBackground(String... args) {
			// Runs off the main thread. The URL comes from the enclosing UCSDK, so getParams must
			// have run first.
			return queryOrder(uid, params, mUCQueryUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			GRSDK.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					UCSDK.getInstance().hideProgressDialog(GRSDK.getInstance().getContext());
				}
			});
			// A null result comes from a missing token or a failed request; like a ret other than
			// "1" or a missing field, it ends with the host told that the pay failed.
			if (null != result) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					String ret = jsonObj.getString("ret");
					if (ret != null) {
						// Any ret other than "1" ends with no UC pay call.
						if (ret.equals("1")) {
							// All seven fields come from the server's info object and are passed
							// on as received; none is signed or computed locally.
							JSONObject infoJsonObj = jsonObj.getJSONObject("info");
							String sign = infoJsonObj.getString("sign");
							String amount = infoJsonObj.getString("amount");
							String signType = infoJsonObj.getString("signType");
							String accountId = infoJsonObj.getString("accountId");
							String cpOrderId = infoJsonObj.getString("cpOrderId");
							String notifyUrl = infoJsonObj.getString("notifyUrl");
							String callbackInfo = infoJsonObj.getString("callbackInfo");
							Map<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("callbackInfo", callbackInfo);
							paramMap.put("notifyUrl", notifyUrl);
							paramMap.put("amount", amount);
							paramMap.put("cpOrderId", cpOrderId);
							paramMap.put("accountId", accountId);
							paramMap.put("signType", signType);
							final SDKParams sdkParams = new SDKParams();
							Map<String, Object> map = new HashMap<String, Object>();
							map.putAll(paramMap);
							sdkParams.putAll(map);
							// sign is added after the six other fields, so the UC pay params hold
							// seven entries.
							sdkParams.put("sign", sign);
							GRSDK.getInstance().runOnMainThread(new Runnable() {
								public void run() {
									try {
										UCGameSdk.defaultSdk().pay(GRSDK.getInstance().getContext(), sdkParams);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							// Returning here keeps the failure result below from being reported
							// once a pay call has started.
							return;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			GRSDK.getInstance().onResult(8, "pay failed");
		}

	}

	private String queryOrder(String uid, GRPayParams params, String url) {
		// A null token shows a login prompt and returns null, which onPostExecute reports as a
		// failed pay.
		if (GRSDK.getInstance().getUToken() == null) {
			ToastUtils.toastShow(GRSDK.getInstance().getContext(), "请重新登录");
			return null;
		}
		Map<String, String> paramMap = new HashMap<String, String>();
		// Sends the user ID and the host order ID as query parameters. Whatever httpGet returns
		// becomes the task result.
		paramMap.put("userID", uid + "");
		paramMap.put("orderID", params.getOrderID() + "");
		return GRHttpUtils.httpGet(url, paramMap);
	}
}
