// Stand-in for China Mobile AOE push: no gateway here; it keeps its settings and answers locally.
package com.cmcc.aoe.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cmcc.aoe.ds.AoiPushSetting;

import java.util.UUID;

/**
 * Init answers at once with result 0 and a random UUID token, not one issued by the AOE gateway.
 */
public class AoiSDK {

	private AoiCallback callback;

	public void init(Context context, String appId, AoiCallback callback) {
		this.callback = callback;
		SharedPreferences push = context.getSharedPreferences(AoiPushSetting.PUSH, Context.MODE_PRIVATE);
		String token = push.getString("token", UUID.randomUUID().toString());
		push.edit().putString("appId", appId).putString("token", token).commit();
		context.getSharedPreferences(AoiPushSetting.GATEWAY, Context.MODE_PRIVATE).edit()
				.putLong("bound", System.currentTimeMillis()).commit();
		callback.onInit(0, token);
	}

	public void dataReport(String code, String data) {
		Log.i("AoiSDK", "report " + code + " " + data);
	}

	public void postData(byte[] data) {
		callback.onPostData(0, data);
	}
}
