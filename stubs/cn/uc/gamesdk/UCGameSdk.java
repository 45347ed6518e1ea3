// Stand-in for the channel's game SDK (a sign-in and billing service, not rebuilt): it shows no
// screen, answers each call with its event on the main thread, and never takes a payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stub that answers each call by posting an event to the main looper, where every registered
 * receiver's methods whose Subscribe number matches the event are invoked by reflection. Methods
 * with no parameters are called without the event's arguments. Init marks the stub as inited only
 * for a game id above zero, and every later call checks that flag.
 */
public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static UCGameSdk mInstance;
	private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
	private boolean inited;

	public static UCGameSdk defaultSdk() {
		if (mInstance == null) {
			mInstance = new UCGameSdk();
		}
		return mInstance;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		need(activity);
		ParamInfo info = (ParamInfo) params.get("gameParams");
		Log.i(TAG, "initSdk gameId " + info.getGameId() + " orientation " + info.getOrientation());
		inited = info.getGameId() > 0;
		if (inited) {
			send(1);
		} else {
			send(2, "invalid game id " + info.getGameId());
		}
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		String sid = UUID.randomUUID().toString();
		Log.i(TAG, "login sid " + sid);
		send(4, sid);
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		send(13);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		send(15, "exit");
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		Log.i(TAG, "submitRoleData " + params);
	}

	/** Takes no payment: the user leaves the pay screen unpaid. */
	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		Log.i(TAG, "pay " + params);
		send(8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount")));
	}

	/** Later on the main thread, calls each receiver's method subscribed to the event with args. */
	public void send(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
				for (Method method : receiver == null ? new Method[0] : receiver.getClass().getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe != null && subscribe.event() == event) {
						method.setAccessible(true);
						try {
							method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : args);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		});
	}

	private void need(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		need(activity);
		if (!inited) {
			throw new AliNotInitException();
		}
	}
}
