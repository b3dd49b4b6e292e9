/*
 * Starts BindAoeService on any broadcast this receiver gets, and logs through the AOE SDK's Log
 * class.
 */
package com.privirix.imd.mm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.aoe.util.Log;

public class RebindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("mm", "aoe on Receiver start BindAoeService");
		Intent serviceIntent = new Intent(context, BindAoeService.class);
		context.startService(serviceIntent);
	}
}
