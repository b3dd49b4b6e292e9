/*
 * Runs the game's Android side once as a JUnit test under Robolectric, with the Android log
 * printed to standard output. It starts the activity the manifest launches, then drives
 * MainActivity's init, charge and post. It then shares a web page through WXShare and plays
 * WeChat's return by opening WXEntryActivity with the intent that was started last. Finally it
 * cleans up and destroys the activity.
 */
package com.privirix.imd.mm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.privirix.son.wxapi.WXEntryActivity;
import com.privirix.www.wechat.wxapi.WXShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): Robolectric plays Android and this plays the game's scripts; the log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() {
		// Set before anything starts, so that the activity's own creation logs are printed too.
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, and the next line then
		// throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launching " + launch.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity activity = game.get();
		// MainActivityTest shows that init's work is posted to the main looper, so its log lines
		// only appear at the idle() below.
		activity.init("product", "1");
		activity.charge("100 gems", 1);
		activity.post("level 3 cleared");
		WXShare.Init();
		WXShare.ShareWebPage(true, "http://example.com/", "Come play", "I cleared level 3", new byte[0]);
		// Runs everything queued on the main looper before WeChat's answer is taken.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		activity.clean();
		game.destroy();
	}
}
