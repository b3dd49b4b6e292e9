/*
 * Robolectric tests for MainActivity and its listeners, run against the Purchase, AoiSDK and
 * UnityPlayer classes shown here, which answer at once and write to the log. Each test starts a
 * fresh activity after the static appId, appKey and purchase are cleared. It then checks one path
 * through start-up, billing, AOE or boot rebinding, either by searching the log with logged or by
 * reading the aoe_push and aoe_gateway preference files.
 */
package com.privirix.imd.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * True when any line logged under the tag contains the text, wherever it occurs in the line.
	 * It is public and static so that WXShareTest can reuse it.
	 */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The token AoiSDK.init stores; it is null before any init and after clean.
	 */
	private String token() {
		return app.getSharedPreferences("aoe_push", Context.MODE_PRIVATE).getString("token", null);
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The statics outlive one test in the same JVM, so a value left over from an earlier start
	 * could make a later assertion pass.
	 */
	@Before
	public void forgetLastStart() {
		MainActivity.appId = null;
		MainActivity.appKey = null;
		MainActivity.purchase = null;
	}

	@Test
	public void startSetsUpPurchaseAndAoe() {
		MainActivity activity = start();
		assertEquals("300000000000", MainActivity.appId);
		assertEquals("APPKEY00000000000000", MainActivity.appKey);
		// Purchase.init answers INIT_OK (1) at once, so this line already exists right after
		// setup.
		assertTrue(logged("mm", "Init finish, status code = 1"));
		assertTrue(activity.aoe);
		// Building the text from token() checks that the token logged is the one AoiSDK stored.
		assertTrue(logged("mm", "aoe Init: 0 token=" + token()));
		// AoiSDK.dataReport logs "report <code> <data>"; start is expected to send 01, and
		// closeReportsToAoe expects 02 on destroy.
		assertTrue(logged("AoiSDK", "report 01"));
		assertTrue(logged("mm", "aoe post data: hello, mm aoe inited"));
	}

	@Test
	public void malformedMmAppSetsNothingUp() throws Exception {
		// Replaces MM_APP with a value that has no colon part, so onCreate is expected to fail,
		// log "oncreate error" and set up neither billing nor AOE.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("MM_APP", "300000000000");
		MainActivity activity = start();
		assertTrue(logged("mm", "oncreate error"));
		assertNull(MainActivity.purchase);
		assertFalse(activity.aoe);
	}

	@Test
	public void chargeOrdersTheItemOfTheLevel() {
		MainActivity activity = start();
		// Level 2 is expected to order paycode 30000000000002 with sub id 1. Purchase answers
		// UNPAID (2) to every order, so OnPaySuccess must not reach Unity.
		activity.charge("gems", 2);
		assertTrue(logged("Purchase", "order 300000000000 30000000000002:1 gems"));
		assertTrue(logged("mm", "billing finish, status code = 2 result:订购结果：unpaid"));
		assertFalse(logged("Unity", "OnPaySuccess"));
	}

	@Test
	public void chargeDropsLowLevelsAndMissingItems() {
		MainActivity activity = start();
		// Level 0 is expected to stop before payment starts, and level 9 to log a payment failure;
		// neither may reach Purchase.order.
		activity.charge("gems", 0);
		assertFalse(logged("mm", "开始支付"));
		activity.charge("gems", 9);
		assertTrue(logged("mm", "支付失败"));
		assertFalse(logged("Purchase", "order"));
	}

	@Test
	public void paidBillingSendsTradeIdToUnity() {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("TradeID", "T42");
		// The listener is built without an activity; code 102 with a TradeID is expected to hand
		// that id to Unity's OnPaySuccess.
		new IAPListener().onBillingFinish(102, result);
		assertTrue(logged("Unity", "3rd_sdk.OnPaySuccess(T42)"));
	}

	@Test
	public void initLogsOnTheMainThread() {
		MainActivity activity = start();
		activity.init("type", "id");
		// Nothing is logged before idle(), which proves init posts its work to the main looper
		// rather than running it on the caller's thread.
		assertFalse(logged("mm", "初始化sdk开始"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("mm", "初始化sdk开始"));
		assertTrue(logged("mm", "初始化sdk结束"));
	}

	@Test
	public void postGoesToAoe() {
		start().post("level up");
		assertTrue(logged("mm", "aoe post data: level up"));
	}

	@Test
	public void cleanRemovesAoeSettings() {
		start().clean();
		// clean is expected to empty both AOE preference files, so the token disappears along with
		// the gateway entry.
		assertNull(token());
		assertTrue(app.getSharedPreferences("aoe_gateway", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void pushedDataReachesUnity() {
		// cb is the activity's AoiCallback; pushed bytes are expected to reach Unity decoded as
		// text.
		start().cb.onNotifyData(0, "gift".getBytes());
		assertTrue(logged("Unity", "3rd_sdk.OnAoeData(gift)"));
	}

	@Test
	public void closeReportsToAoe() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.destroy();
		assertTrue(logged("AoiSDK", "report 02"));
	}

	@Test
	public void bootRebindsAoe() {
		// The manifest's receiver is expected to answer boot by starting BindAoeService.
		// Broadcasts are delivered on the main looper, hence the idle() before the started service
		// is read.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BindAoeService.class.getName(), service.getComponent().getClassName());
		// create() runs onCreate, and the stored appId then shows the MM_APP value cut at its
		// colon.
		Robolectric.buildService(BindAoeService.class, service).create();
		assertEquals("300000000000",
				app.getSharedPreferences("aoe_push", Context.MODE_PRIVATE).getString("appId", null));
		assertTrue(logged("mm", "aoe Init: 0 token=" + token()));
	}
}
