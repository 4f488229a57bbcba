/*
 * Stand-in for China Telecom's billing SDK (cn.egame.terminal.paysdk.EgamePay): no billing
 * service is reached. Payments answer unpaid unless a test sets paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static boolean paid = false;

	/** Error number given to payFailed when the payment is not made. */
	public static final int ERROR_NOT_PAID = -1;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, ERROR_NOT_PAID);
		}
	}
}
