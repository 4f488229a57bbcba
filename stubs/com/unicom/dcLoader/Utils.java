/*
 * Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils): no billing service is
 * reached. Payments answer unpaid unless a test sets paid.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	public static boolean paid = false;

	private static final Utils instance = new Utils();
	private int orders = 0;

	public interface UnipayPayResultListener {
		void PayResult(String orderNo, int paytype, int retCode, String message);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Activity activity, String code, UnipayPayResultListener listener) {
		if (paid) {
			orders++;
			listener.PayResult(code + "-" + orders, 1, 0, "paid");
		} else {
			listener.PayResult(null, 2, 1, "not paid");
		}
	}
}
