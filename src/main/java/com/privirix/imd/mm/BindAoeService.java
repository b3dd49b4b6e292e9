/*
 * A service with nothing to bind that, when it is created, reads the package's manifest meta-data.
 * Only when the key appid_with_aoe is present does it set up AoiSDK, passing the MM_APP value up
 * to its first colon and a MyCallback tied to this service.
 */
package com.privirix.imd.mm;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.cmcc.aoe.sdk.AoiSDK;

/**
 * Started by RebindReceiver: sets AOE up again with the app id from MM_APP.
 */
public class BindAoeService extends Service {
	private AoiSDK aoi;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest has no meta-data, metaData is null and the NullPointerException
			// goes to the catch below, as does a missing MM_APP.
			if (appInfo.metaData.containsKey("appid_with_aoe")) {
				// "300000000000:x" gives "300000000000", and a value with no colon is used whole.
				String appId = appInfo.metaData.getString("MM_APP").split(":")[0];
				MyCallback cb = new MyCallback();
				cb.setContext(this);
				aoi = new AoiSDK();
				aoi.init(getApplicationContext(), appId, cb);
				Log.i("mm", "aoe rebind========================" + appId);
			}
		} catch (Exception e) {
			// Failures are only logged, and the service stays up without AOE.
			Log.e("mm", e.toString());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, never bound.
		return null;
	}
}
