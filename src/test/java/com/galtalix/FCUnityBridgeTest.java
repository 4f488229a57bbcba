/*
 * Checks, under Robolectric, what FCUnityBridge reports back to the game. Each result is read from
 * the last log line that the UnityPlayer stub writes under the tag Unity, and that line is parsed
 * as JSON. Each test starts MonsuAloneActivity with phone-state permission granted and sets the
 * subscriber ID (IMSI) to choose a carrier. It then calls init, pay or exit. The billing stubs
 * answer unpaid unless a test sets their static paid flags, which are reset after every test.
 */
package com.galtalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.priberen.kpms.trinet.MonsuAloneActivity;
import com.unicom.dcLoader.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCUnityBridgeTest {
	private Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(MonsuAloneActivity.class);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void unpaid() {
		// These flags are static, so they outlast a test in the same JVM. Without this reset,
		// payPaidSendsOrderNo would make later unpaid checks succeed.
		GameInterface.paid = false;
		EgamePay.paid = false;
		Utils.paid = false;
	}

	private JSONObject lastMessage() throws Exception {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Only the newest entry counts, so each helper must read right after its own call. If
		// nothing was logged, get(-1) throws.
		String msg = logs.get(logs.size() - 1).msg;
		assertTrue(msg, msg.contains("FCSDK.OnFCResult "));
		// The JSON begins at the first brace, after the "FCSDK.OnFCResult " prefix checked above.
		return new JSONObject(msg.substring(msg.indexOf('{')));
	}

	private JSONObject init(String imsi) throws Exception {
		// The subscriber ID is set before init, because init's reply carries the carrier read from
		// it.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		// The first two arguments name the game object and method. They produce the
		// "FCSDK.OnFCResult" prefix that lastMessage requires.
		FCUnityBridge.init("FCSDK", "OnFCResult", 0, "{}");
		return lastMessage();
	}

	private JSONObject pay(String imsi) throws Exception {
		init(imsi);
		// Every pay runs after a fresh init, so the carrier follows the IMSI given here.
		FCUnityBridge.pay("1", "007", "product", "", 1.0, 1, "{}");
		return lastMessage();
	}

	@Test
	public void initSendsCarrierFromImsi() throws Exception {
		// The digits after 460 choose the carrier: 00, 02 and 07 give YD; 01 and 06 give LT; 03
		// and 05 give DX; 20 gives TT. A different country code, an ID that is too short, or null
		// gives Error.
		String[][] cases = {
				{ "460001234567890", "YD" }, { "460021234567890", "YD" }, { "460071234567890", "YD" },
				{ "460011234567890", "LT" }, { "460061234567890", "LT" },
				{ "460031234567890", "DX" }, { "460051234567890", "DX" },
				{ "460201234567890", "TT" },
				{ "310261234567890", "Error" }, { "4600", "Error" }, { null, "Error" } };
		for (String[] c : cases) {
			JSONObject json = init(c[0]);
			// Init reports code 100 even when the carrier is Error.
			assertEquals(100, json.getInt("errCode"));
			assertEquals(c[0], c[1], json.getString("imsiType"));
		}
	}

	@Test
	public void payUnpaidFailsWithSdkDescription() throws Exception {
		JSONObject yd = pay("460001234567890");
		// Code 502 marks a failed payment. Each carrier's failure text differs, matching what its
		// stub hands back.
		assertEquals(502, yd.getInt("errCode"));
		assertEquals("购买道具：[007] 失败！", yd.getString("errDesc"));
		JSONObject lt = pay("460011234567890");
		assertEquals(502, lt.getInt("errCode"));
		assertEquals("订购结果：not paid", lt.getString("errDesc"));
		JSONObject dx = pay("460031234567890");
		assertEquals(502, dx.getInt("errCode"));
		assertEquals(String.valueOf(EgamePay.ERROR_NOT_PAID), dx.getString("errDesc"));
	}

	@Test
	public void payPaidSendsOrderNo() throws Exception {
		GameInterface.paid = true;
		EgamePay.paid = true;
		Utils.paid = true;
		JSONObject yd = pay("460001234567890");
		// Code 500 marks success. China Unicom's stub builds its order number as the code plus a
		// running counter, so only the prefix "007-" is fixed.
		assertEquals(500, yd.getInt("errCode"));
		assertEquals("007", yd.getString("orderNO"));
		JSONObject lt = pay("460011234567890");
		assertEquals(500, lt.getInt("errCode"));
		assertTrue(lt.getString("orderNO").startsWith("007-"));
		JSONObject dx = pay("460031234567890");
		assertEquals(500, dx.getInt("errCode"));
		assertEquals("007", dx.getString("orderNO"));
	}

	@Test
	public void payOtherCarrierFailsWithEmptyDescription() throws Exception {
		// TT and a foreign IMSI both fail with an empty description.
		for (String imsi : new String[] { "460201234567890", "310261234567890" }) {
			JSONObject json = pay(imsi);
			assertEquals(502, json.getInt("errCode"));
			assertEquals("", json.getString("errDesc"));
		}
	}

	@Test
	public void exitConfirmAndCancel() throws Exception {
		init("460001234567890");
		FCUnityBridge.exit();
		// Confirming exit reports 400, and cancelling it reports 401. The main looper is idled so
		// that any queued work runs before the log is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(400, lastMessage().getInt("errCode"));
		FCUnityBridge.exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(401, lastMessage().getInt("errCode"));
	}

	@Test
	public void tdgaChannelIsManifestValue() {
		// The expected value is the channel set in the app manifest.
		assertEquals("trinet_default", FCUnityBridge.getTdgaChannel());
	}
}
