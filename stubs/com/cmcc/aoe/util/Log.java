// Stand-in for China Mobile AOE push's log: hands on to Android's.
package com.cmcc.aoe.util;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
