// Stand-in for China Mobile's MM purchase SDK, which no registry serves: the listener that MesPay implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onBillingFinish(int status, HashMap result);

	void onInitFinish(int status);

	void onQueryFinish(int status, HashMap result);

	void onUnsubscribeFinish(int status);
}
