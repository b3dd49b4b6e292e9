// Stand-in for China Mobile AOE push: removes what the stand-in AoiSDK keeps.
package com.cmcc.aoe.ds;

import android.content.Context;

public class AoiPushSetting {

	public static final String PUSH = "aoe_push";
	public static final String GATEWAY = "aoe_gateway";

	public static void delete(Context context) {
		context.getSharedPreferences(PUSH, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static void delAOIGwInfo(Context context) {
		context.getSharedPreferences(GATEWAY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
