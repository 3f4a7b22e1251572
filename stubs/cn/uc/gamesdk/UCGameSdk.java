/* Stand-in for the UC game SDK (a sign-in and billing service that can't be had here). */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Checks what it is given and answers through events, delivered at once to each registered
 * receiver's @Subscribe method for that event. Pay creates the order and then reports that the
 * player closed the pay screen: it never takes money.
 */
public class UCGameSdk {
	private static final UCGameSdk SDK = new UCGameSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean initialised = false;
	private String sid = null;

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public synchronized void registeSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) {
		if (params.get("gameParams") instanceof GameParamInfo) {
			initialised = true;
			post(1, null);
		} else {
			post(2, "gameParams missing");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException {
		checkInit();
		// The stub makes a random sid at once, with no sign-in screen, whereas the real SDK has
		// the player sign in and gets the sid from its service.
		sid = UUID.randomUUID().toString();
		post(4, sid);
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInit();
		if (activity == null) {
			throw new AliLackActivityException("pay needs an Activity");
		}
		Object amount = params.get("amount");
		if (params.get("cpOrderId") == null || !String.valueOf(amount).matches("\\d+(\\.\\d{1,2})?")) {
			throw new IllegalArgumentException("cpOrderId or amount invalid: " + params);
		}
		OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) amount);
		post(7, order);
		post(8, order);
	}

	/**
	 * The stub only checks the fields and their types and sends nothing, whereas the real SDK
	 * submits the role data to its service.
	 */
	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException {
		checkInit();
		for (String key : new String[] {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"}) {
			if (params.get(key) == null) {
				throw new IllegalArgumentException("missing " + key);
			}
		}
		if (!(params.get("roleLevel") instanceof Long) || !(params.get("roleCTime") instanceof Long)) {
			throw new IllegalArgumentException("roleLevel and roleCTime must be Long");
		}
	}

	public void logout(Activity activity, SDKParams params) {
		if (sid != null) {
			sid = null;
			post(13, null);
		} else {
			post(14, null);
		}
	}

	public void exit(Activity activity, SDKParams params) {
		post(15, null);
	}

	private void checkInit() throws AliNotInitException {
		if (!initialised) {
			throw new AliNotInitException("initSdk has not succeeded");
		}
	}

	private void post(int event, Object arg) {
		List<SDKEventReceiver> targets;
		synchronized (this) {
			targets = new ArrayList<SDKEventReceiver>(receivers);
		}
		for (SDKEventReceiver receiver : targets) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterTypes().length == 0) {
						method.invoke(receiver);
					} else {
						method.invoke(receiver, arg);
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
