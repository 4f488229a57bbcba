/*
 * Stand-in for the carrier SDK's device check tool (cn.play.dserv.CheckTool): does nothing.
 */
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
	public static void init(Activity activity) {
	}
}
