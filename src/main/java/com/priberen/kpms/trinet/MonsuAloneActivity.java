/*
 * Extends the Unity native activity. After super.onCreate, it initialises the EgamePay, CheckTool
 * and GameInterface SDKs against UnityPlayer.currentActivity, which FCUnityBridge later uses for
 * payment and exit.
 */
package com.priberen.kpms.trinet;

import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.unity3d.player.UnityPlayer;

public class MonsuAloneActivity extends UnityPlayerNativeActivity{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        EgamePay.init(UnityPlayer.currentActivity);
        CheckTool.init(UnityPlayer.currentActivity);

        GameInterface.initializeApp(UnityPlayer.currentActivity);

	}

}
