// Stand-in for China Mobile's MM purchase SDK, which no registry serves: it always answers unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 0;
	public static final int NOT_PAID = 1;
	private static Purchase instance;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	// The stand-in checks no app id or key.
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	// Answers on the UI thread: never paid.
	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("Paycode", paycode);
				listener.onBillingFinish(NOT_PAID, result);
			}
		});
	}

	public static String getReason(int status) {
		return "status " + status + ": not paid (billing stand-in)";
	}
}
