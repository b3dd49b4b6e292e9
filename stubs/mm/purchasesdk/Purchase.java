// Stand-in for China Mobile MM billing: there is no billing service here, so every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * SetAppInfo drops appKey and init reports INIT_OK at once, where MM billing uses the key to reach
 * its billing service.
 */
public class Purchase {

	public static final int INIT_OK = 1;
	public static final int UNPAID = 2;
	private static final Purchase instance = new Purchase();
	private String appId;

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case UNPAID:
			return "unpaid: no billing service";
		default:
			return "unknown code " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int subID, String desc, boolean next,
			OnPurchaseListener listener) {
		Log.i("Purchase", "order " + appId + " " + paycode + ":" + subID + " " + desc);
		listener.onBillingFinish(UNPAID, new HashMap<String, String>());
	}
}
