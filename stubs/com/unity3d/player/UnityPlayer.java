/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): no engine runs
 * here. It is a plain solid view, and UnitySendMessage only logs what the game would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setBackgroundColor(Color.DKGRAY);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
	}
}
