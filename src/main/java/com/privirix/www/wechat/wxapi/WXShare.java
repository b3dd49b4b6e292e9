/*
 * Static front for sharing text, images and web pages to the ShareSDK platform "WechatMoments",
 * with one singleton instance doing the work. Init has to run first. On the main thread it starts
 * ShareSDK, reads "WX_AppID" meta-data, registers it as the platform's app_id and attaches a
 * listener that reports a finished share to Unity's "3rd_sdk" object as OnWeChatResp with
 * "errcode=0". Init and ShareWebPage post their work to the main looper, while ShareText,
 * ShareImgBit and ShareImgPath run on the caller's thread. Each share builds a ShareParams with a
 * share type code and sends it to that same platform.
 */
package com.privirix.www.wechat.wxapi;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;

public class WXShare {

	private static WXShare instance = new WXShare();
	
	/**
	 * Filled by _init from meta-data; it stays empty when WX_AppID is missing.
	 */
	private static String APP_ID = "";
	
	public static void Init()
	{
		// Posting to the main looper means _init runs later on the UI thread and Init returns at
		// once.
		Handler mHandler = new Handler(Looper.getMainLooper());

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				instance._init();
			}
		});
	}

	private void _init()
	{
		
		try {
			ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(),
					PackageManager.GET_META_DATA);

			/*======初始化sharesdk做开始========*/
			try
			{
				Log.i("weixin", "shareSDK delegate onCreate");
				// ShareSDK is started before any platform setup, because setPlatformDevInfo and
				// getPlatform come after it.
				ShareSDK.initSDK(UnityPlayer.currentActivity);

				// Without WX_AppID, no app_id or listener is set, so shares never call back to
				// Unity.
				if(appInfo.metaData.containsKey("WX_AppID"))
				{
					APP_ID = appInfo.metaData.getString("WX_AppID");
					Log.i("weixin", "**** init app with appid is " + APP_ID);

					HashMap<String, Object> wechat = new HashMap<String, Object>();
					wechat.put("app_id", APP_ID);
					ShareSDK.setPlatformDevInfo("WechatMoments", wechat);
					Platform plat = ShareSDK.getPlatform("WechatMoments");
					plat.setPlatformActionListener(new PlatformActionListener(){
						@Override
						public void onError(Platform platform, int action, Throwable error) {
							Log.i("weixin", "OnResp + " + action);
						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
							Log.i("weixin", "OnResp + " + action);
							// Only a completed share notifies Unity; errors and cancels are only
							// logged.
							UnityPlayer.UnitySendMessage("3rd_sdk","OnWeChatResp", "errcode=0");
						}

						@Override
						public void onCancel(Platform platform, int action) {
							Log.i("weixin", "OnResp + " + action);
						}
					});
				}
			}
			catch(Exception e)
			{
				// This inner catch keeps ShareSDK setup failures apart from meta-data lookup
				// failures in the outer catch.
				Log.i("weixin",e.getMessage());
				Log.i("weixin",e.toString());
			}
			/*======初始化sharesdk做结束========*/
		}
		catch (Exception e)
		{
			Log.i("weixin",e.getMessage());
			Log.i("weixin",e.toString());
		}
	}
	
	public static void ShareText(boolean istimeline,String text)
	{
		// Runs on the calling thread, unlike Init and ShareWebPage.
		instance._shareText(istimeline,text);
	}
	
	private void _shareText(boolean istimeline,String text)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(text);
		// 1: text share type
		sp.setShareType(1);
		ShareSDK.getPlatform("WechatMoments").share(sp);
	}
	
	public static void ShareImgBit(boolean istimeline,byte[] buff)
	{
		instance._shareImgBit(istimeline,buff);
	}
	
	private void _shareImgBit(boolean istimeline,byte[] buff)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		// decodeByteArray gives null for bytes that are not an image, and a null buff throws here.
		sp.setImageData(BitmapFactory.decodeByteArray(buff, 0, buff.length));
		// 2: image share type
		sp.setShareType(2);
		ShareSDK.getPlatform("WechatMoments").share(sp);
	}
	
	public static void ShareImgPath(boolean istimeline,String filePath)
	{
		instance._shareImgPath(istimeline,filePath);
	}
	
	private void _shareImgPath(boolean istimeline,String relativepath)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		// The file lies under the game's files folder, where Unity's persistentDataPath is.
		sp.setImagePath(new File(UnityPlayer.currentActivity.getExternalFilesDir(null), relativepath).getPath());
		// 2: image share type
		sp.setShareType(2);
		ShareSDK.getPlatform("WechatMoments").share(sp);
	}
	
	public static void ShareWebPage(final boolean istimeline,final String web,final String title,final String content,final byte[] img )
	{
		Handler mHandler = new Handler(Looper.getMainLooper());

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread, so the bitmap decode and the share happen there.
				instance._shareWebPage(istimeline,web,title,content,img);
			}
		});
	}
	
	private void _shareWebPage(boolean istimeline,final String web,final String title,final String content,final byte[] bytes)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		// bytes must not be null; data that is not an image leaves the image null.
		Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		sp.setImageData(image);
		// 4: web page share type
		sp.setShareType(4);
		// The page URL the web-page share links to.
		sp.setUrl(web);

		Platform weChatTimeline = ShareSDK.getPlatform("WechatMoments");
		// The result reaches the listener attached in _init, if WX_AppID was present.
		weChatTimeline.share(sp);
	}
}
