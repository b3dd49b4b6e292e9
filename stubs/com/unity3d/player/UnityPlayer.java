// Stand-in for Unity's player: there is no C# side here, so messages to the game go to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Unity calls the named method on the GameObject of that name in the running scene; here the
	 * call only writes "object.method(arg)" under the tag Unity, which the tests search for.
	 */
	public static void UnitySendMessage(String object, String method, String arg) {
		Log.i("Unity", object + "." + method + "(" + arg + ")");
	}
}
