/*
 * On creation it logs, passes the intent it was started with to the WechatMoments platform's
 * handleResp, and finishes at once.
 */
package com.privirix.www.wechat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

/**
 * WeChat opens WXEntryActivity with its answer; ShareSDK's WechatMoments reports it to its listener.
 */
public class WXEntryActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("weixin", "WXEntryActivity onCreate");
		ShareSDK.getPlatform("WechatMoments").handleResp(getIntent());
		// Finishing inside onCreate keeps the activity from ever being shown, and WXShareTest
		// checks isFinishing.
		finish();
	}
}
