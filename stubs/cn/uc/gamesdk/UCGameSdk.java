/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt. It signs in one
 * account of its own making, keeps the orders handed to pay unpaid, and never reports a payment.
 * Its results reach the registered receivers as events through deliver(), which a run may also call
 * to play the SDK user's part (5: a failed login, 23: an account switch).
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<>();
	private final List<SDKParams> orders = new ArrayList<>();
	private boolean inited = false;
	private String accountId = null;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		inited = true;
		deliver(1);
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		if (accountId == null) {
			accountId = UUID.randomUUID().toString();
		}
		deliver(4, accountId);
	}

	public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		if (accountId == null) {
			deliver(14);
			return;
		}
		accountId = null;
		deliver(13);
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		for (String key : new String[] {"accountId", "amount", "sign"}) {
			if (TextUtils.isEmpty((String) params.get(key))) {
				throw new IllegalArgumentException(key + " is missing");
			}
		}
		try {
			new BigDecimal((String) params.get("amount"));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("amount is not a number");
		}
		orders.add(params);
	}

	/** The orders that pay accepted, none of them paid. */
	public List<SDKParams> getOrders() {
		return orders;
	}

	/** The player confirms the exit. */
	public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		deliver(15);
	}

	private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
		if (!inited) {
			throw new AliNotInitException();
		}
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	/**
	 * Calls each registered receiver's methods marked @Subscribe(event = event), private ones too,
	 * with the event's argument where the method takes one.
	 */
	public void deliver(int event, Object... args) {
		for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				method.setAccessible(true);
				try {
					method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("event " + event, e);
				}
			}
		}
	}
}
