/*
 * Receives the purchase SDK's callbacks and logs the init, billing and query results. On a
 * successful billing it also passes the trade ID to the Unity object "3rd_sdk" through
 * OnPaySuccess. The download, apply and unsubscribe hooks do nothing.
 */
package com.privirix.imd.mm;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	public void onAfterApply() {

	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	/**
	 * arg0 is the SDK status code and arg1 holds the order details; the log line is built by
	 * adding each non-blank field in turn.
	 */
	public void onBillingFinish(int arg0, HashMap arg1) {
		String str = "订购结果：订购成功";
		String tradeID = null;

		// Only status 102 is handled as success. Any other code is turned into text by
		// Purchase.getReason and only logged, so Unity hears nothing.
		if (arg0 == 102) {
			if (arg1 != null) {
				String orderid = (String) arg1.get("OrderId");
				if (orderid != null && orderid.trim().length() != 0) {
					str += ",OrderID ： " + orderid;
				}

				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					str += ",Paycode:" + paycode;
				}
				
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					str += ",tradeID:" + tradeID;
				}

			}
			// Sent whether or not a TradeID was found; when arg1 is null or has no TradeID, the
			// message argument is null.
			UnityPlayer.UnitySendMessage("3rd_sdk","OnPaySuccess", tradeID);
		} else {
			str = "订购结果：" + Purchase.getReason(arg0);
		}
		Log.i("mm", "billing finish, status code = " + arg0 + " result:" + str);
	}

	public void onInitFinish(int arg0) {
		String str = "初始化结果：" + Purchase.getReason(arg0);
		Log.i("mm", "Init finish, status code = " + arg0 + "reason:" + str);
	}

	public void onQueryFinish(int arg0, HashMap arg1) {
		String str = "查询成功,该商品已购买";

		// Status 101 means the item was already bought; LeftDay, OrderId and Paycode are appended
		// only when non-blank.
		if (arg0 == 101) {

			String timeremaining = (String) arg1
					.get("LeftDay");

			if (timeremaining != null && timeremaining.trim().length() != 0) {
				str += ",剩余时间 ： " + timeremaining;
			}

			String orderid = (String) arg1.get("OrderId");
			if (orderid != null && orderid.trim().length() != 0) {
				str += ",OrderID ： " + orderid;
			}

			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				str += ",Paycode:" + paycode;
			}

		} else {
			str = "查询结果：" + Purchase.getReason(arg0);
		}
		
	}

	public void onUnsubscribeFinish(int arg0) {

	}
}
