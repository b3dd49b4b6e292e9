/*
 * Unity activity that reads "MM_APP" meta-data as "appId:appKey" and sets up the shared purchase
 * instance with an IAPListener. When "appid_with_aoe" meta-data is also present, it starts the AOE
 * push SDK with a MyCallback. charge turns a level into "Item_<level>" meta-data of the form
 * "paycode:subID" and orders it through purchase. The post and onDestroy reports use aoi, which is
 * only created during that AOE setup.
 */
package com.privirix.imd.mm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcc.aoe.ds.AoiPushSetting;
import com.cmcc.aoe.sdk.AoiSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MainActivity extends UnityPlayerActivity
     {
	/**
	 * Static and filled only by onCreate; both stay as they were unless MM_APP splits into exactly
	 * two parts.
	 */
	public static String appId = null;
	public static String appKey = null;
	private Context ctx = null;
	/**
	 * Set only when onCreate finds both app values; _charge orders through it.
	 */
	public static Purchase purchase;
	private IAPListener mListener;
	private AoiSDK aoi;
	public MyCallback cb;
	/**
	 * Records whether aoi was created, so onDestroy only reports when AOE is running.
	 */
	public boolean aoe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("mm", "oncreate begin=======================");
		super.onCreate(savedInstanceState);

		ctx = UnityPlayer.currentActivity;

		mListener = new IAPListener();

		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(
							ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData.containsKey("MM_APP")) {
				// For example, "123:abc" gives appId "123" and appKey "abc", while "a:b:c" has
				// three parts and is ignored.
				String[] appinfo = appInfo.metaData.getString(
						"MM_APP").split(":");
				if (appinfo.length == 2) {
					appId = appinfo[0];
					appKey = appinfo[1];
				}
			}
			if (appId != null && appKey != null) {
				purchase = Purchase.getInstance();
				purchase.setAppInfo(appId, appKey);
				purchase.init(ctx, mListener);
			} else {
				Log.i("mm","oncreate error,please check appid appkey xml config =======================");
				// Returning here also skips the AOE setup, so AOE only starts when MM_APP is
				// valid.
				return;
			}
			Log.i("mm","oncreate over=======================" + appId);
			//初始化AOE
			if (appInfo.metaData.containsKey("appid_with_aoe")) {
				this.aoe = true;
				aoi = new AoiSDK();
				cb = new MyCallback();
				cb.setContext(this);
				aoi.init(getApplicationContext(), appId, cb);
				// Report "01" at startup pairs with "02" in onDestroy.
				aoi.dataReport("01", null);
				// post writes through aoi, so it can only run after aoi is created above.
				post("hello, mm aoe inited");
			}
		} catch (Exception e) {
			// Catches failures from the meta-data lookup and from starting either SDK; onCreate
			// then continues with whatever was already set.
			Log.e("mm",e.getLocalizedMessage());
		}
	}

	public void init(final String producttype, final String productid) {
		Handler mHandler = new Handler(Looper.getMainLooper());

		// The runnable runs on the UI thread and only logs; producttype and productid are not
		// read.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.i("mm","初始化sdk开始=======================");
				

				Log.i("mm","初始化sdk结束=======================");
			}
		});
	}

	public void charge(String orderDesc, int level) {
		//orderDesc 订单描述
		//level 计费点标识（最小首次为1）
		if (level >= 1) {
			// Reached only for level 1 or higher; lower levels do nothing.
			_charge(orderDesc, level);
		}
	}

	private void _charge(String orderDesc, int level) {
		Log.i("mm", "开始支付=========================="
				+ level);
		// getItem returns "" when the key is missing, and "".split(":") has one element, so the
		// length check below rejects it.
		String[] iteminfo = getItem(level).split(":");

		// For example, "30000:1" gives paycode "30000" and subID 1.
		if (iteminfo.length != 2 || iteminfo[0] == null || iteminfo[1] == null) {
			Log.i("mm", "支付失败，请检查计费点数量配置.");
			return;
		}

		String paycode = iteminfo[0];
		// A non-numeric second part makes parseInt throw out of charge.
		int subID = Integer.parseInt(iteminfo[1]);
		
		// The outcome arrives later in mListener.onBillingFinish.
		purchase.order(this, paycode, subID,
				orderDesc, false, mListener);
		Log.i("mm","支付结束==========================" + paycode + ":"
				+ subID);
	}

	private String getItem(int level) {
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(
							ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// For example, level 3 reads the key "Item_3".
			if (appInfo.metaData.containsKey("Item_" + level)) {
				return appInfo.metaData.getString("Item_" + level);
			}
		} catch (Exception e) {
			Log.i("mm", e.toString());
		}
		return "";
	}

	public void post(String message) {
		// The text is encoded with the platform's default charset.
		aoi.postData(message.getBytes());
		Log.i("mm","postData========================"+message);
	}

	public void clean() {
		AoiPushSetting.delete(this);
		AoiPushSetting.delAOIGwInfo(this);
		Log.i("mm","clean aoe cache========================");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.aoe) {
			// Closing report that matches the "01" sent in onCreate.
			aoi.dataReport("02", null);
		}
	}
	
}
