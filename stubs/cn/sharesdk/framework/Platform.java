// Stand-in for ShareSDK's platform and for WeChat behind it: a share is logged, then WeChat's answer
// (errCode 0) is sent back to the app's <package>.wxapi.WXEntryActivity, as WeChat does.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

/**
 * Share never reaches WeChat: it logs, then, only if devInfo has an app_id, starts WXEntryActivity
 * itself with a fixed errCode 0, so a share never ends in cancel or error as real WeChat shares
 * can.
 */
public class Platform {

	private final Context context;
	private final String name;
	HashMap<String, Object> devInfo = new HashMap<String, Object>();
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public static class ShareParams {
		private String title, text, url, imagePath;
		private Bitmap imageData;
		private int shareType;

		public void setTitle(String title) { this.title = title; }
		public void setText(String text) { this.text = text; }
		public void setUrl(String url) { this.url = url; }
		public void setImagePath(String imagePath) { this.imagePath = imagePath; }
		public void setImageData(Bitmap imageData) { this.imageData = imageData; }
		public void setShareType(int shareType) { this.shareType = shareType; }
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams sp) {
		String image = sp.imageData != null ? sp.imageData.getWidth() + "x" + sp.imageData.getHeight()
				: sp.imagePath != null ? sp.imagePath : "none";
		Log.i("ShareSDK", name + " share type " + sp.shareType + ", title=" + sp.title + ", text=" + sp.text
				+ ", url=" + sp.url + ", image=" + image);
		if (devInfo.get("app_id") == null) {
			return;
		}
		context.startActivity(new Intent().putExtra("errCode", 0)
				.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity"));
	}

	/** Takes WeChat's answer from the app's WXEntryActivity. */
	public void handleResp(Intent intent) {
		int errCode = intent.getIntExtra("errCode", -1);
		if (listener == null) {
			return;
		}
		if (errCode == 0) {
			listener.onComplete(this, errCode, new HashMap<String, Object>());
		} else if (errCode == -2) {
			listener.onCancel(this, errCode);
		} else {
			listener.onError(this, errCode, new Exception("WeChat errCode " + errCode));
		}
	}
}
