/*
 * Checks app startup under Robolectric. The application class must be MonsuApplication. Starting
 * MonsuAloneActivity must put a UnityPlayer first in the content view and leave the activity in
 * UnityPlayer.currentActivity, which the stub's constructor sets.
 */
package com.priberen.kpms.trinet;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonsuAloneActivityTest {
	@Test
	public void appStartsWithUnityPlayerAsContent() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MonsuApplication);
		MonsuAloneActivity activity = Robolectric.setupActivity(MonsuAloneActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
	}
}
