/*
 * Runs the bridge once as a demo rather than a check. Logs are streamed to standard output, so
 * each message the game would receive is printed. The IMSI comes from the imsi system property and
 * the product code from product. It then calls init and pay, prints getTdgaChannel, and confirms
 * exit. Nothing is asserted, so the run fails only if a call throws.
 */
package com.galtalix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.priberen.kpms.trinet.MonsuAloneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Example start: Robolectric hosts the app, and this class plays the game's scripts.
 * mvn -q test -Dtest=UnityHostExample -Dimsi=460001234567890 -Dproduct=001
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Permission and subscriber ID are set on the application before the activity starts,
		// while FCUnityBridgeTest sets them after.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(System.getProperty("imsi", "460001234567890"));
		Robolectric.setupActivity(MonsuAloneActivity.class);

		FCUnityBridge.init("FCSDK", "OnFCResult", 0, "{}");
		FCUnityBridge.pay("1", System.getProperty("product", "001"), "product", "", 1.0, 1, "{}");
		System.out.println("tdgaChannel: " + FCUnityBridge.getTdgaChannel());
		FCUnityBridge.exit();
		// Confirming, then idling the main looper, lets the exit result be logged before the test
		// ends.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
