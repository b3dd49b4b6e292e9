// Stand-in for ShareSDK: keeps one Platform per name for the context it was started with.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static Context context;
	private static HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context c) {
		context = c;
		platforms = new HashMap<String, Platform>();
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		getPlatform(name).devInfo = info;
	}

	public static Platform getPlatform(String name) {
		return platforms.computeIfAbsent(name, n -> new Platform(context, n));
	}
}
