/*
 * AOE SDK callback that logs the init and post results. Each pushed notification is decoded with
 * the default charset and forwarded to the Unity object "3rd_sdk" as OnAoeData.
 */
package com.privirix.imd.mm;

import android.content.Context;
import android.util.Log;

import com.cmcc.aoe.sdk.AoiCallback;
import com.unity3d.player.UnityPlayer;

public class MyCallback extends AoiCallback {

	private Context mContext;

	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public void onInit(int result, String token) {
		Log.i("mm", "aoe Init: " + result + " token=" + token);
	}

	@Override
	public void onPostData(int result, byte[] data) {
		String text = new String(data);
		Log.i("mm", "aoe post data: " + text);
	}

	@Override
	public void onUnregister(int result) {
	}

	@Override
	public void onNotifyData(int result, byte[] data) {
		String text = new String(data);
		// Unity receives the text whatever the result code is.
		UnityPlayer.UnitySendMessage("3rd_sdk","OnAoeData", text);
		Log.i("mm", "aoe onNotifyData: " + result + " data=" + text);
	}
}
