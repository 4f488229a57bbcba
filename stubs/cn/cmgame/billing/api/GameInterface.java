/*
 * Stand-in for China Mobile's billing SDK (cn.cmgame.billing.api.GameInterface): no billing
 * service is reached. Payments answer unpaid unless a test sets paid.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	/**
	 * Answers at once from paid (code 1, else 2) and ignores useSms, repeated and cpParam, unlike
	 * the SDK's real billing flow.
	 */
	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (paid) {
			callback.onResult(1, billingIndex, "0");
		} else {
			callback.onResult(2, billingIndex, null);
		}
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
