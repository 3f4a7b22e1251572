/* Stand-in for Alipay's PayTask (a billing service that can't be had here). */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers unpaid, resultStatus={6001} (the player left), unless a test's own call to setPaid has
 * set it to paid, resultStatus={9000}.
 */
public class PayTask {
	private static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
