/*
 * Drives MesPay under Robolectric with a billing SDK swapped in after init, then checks the
 * callbacks, toast, dialog and log it left. Each test calls pay, which builds a fresh activity,
 * initialises MesPay, replaces MesPay.purchase with Sdk, orders an item and idles the main looper
 * so posted answers run. Sdk and the tests share the fields below: paid picks the answer and
 * ordered records the paycode sent.
 */
package com.meltalin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MesPayTest {
	/**
	 * Bumped by the callback in pay; JUnit builds a new test instance per test, so they start at
	 * zero.
	 */
	int successes;
	int fails;
	boolean paid;
	String ordered;

	// The SDK as shipped, or, where paid, answering success with the paycode ordered.
	class Sdk extends Purchase {
		@Override
		public void order(Context context, String paycode, OnPurchaseListener listener) {
			ordered = paycode;
			if (!paid) {
				super.order(context, paycode, listener);
				return;
			}
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("Paycode", paycode);
			// Answers synchronously, before mesPay returns, with status 102, which paidBuySucceeds
			// expects MesPay to treat as success.
			listener.onBillingFinish(102, result);
		}
	}

	// MesPay keeps its dialog in a static field; each test has an activity of its own.
	@Before
	public void forgetDialog() throws Exception {
		Field dialog = MesPay.class.getDeclaredField("mProgressDialog");
		dialog.setAccessible(true);
		dialog.set(null, null);
	}

	private void pay(String item, boolean paid) {
		this.paid = paid;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MesPay mesPay = new MesPay();
		mesPay.mesPayInit(activity, "460001234567890");
		// Confirms init installed the shared SDK singleton; the swap below must come after init,
		// or init would put that singleton back.
		assertSame(Purchase.getInstance(), MesPay.purchase);
		MesPay.purchase = new Sdk();
		mesPay.mesPay(item, new MesPayResultInterface() {
			public void success() {
				successes++;
			}

			public void fail() {
				fails++;
			}
		});
		// The stub posts its unpaid answer to the main looper, so without this idle no callback,
		// toast or log has happened yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidBuyFails() {
		pay("2", false);
		assertEquals("30000879042102", ordered);
		assertEquals(1, fails);
		assertEquals(0, successes);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("支付中.....", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		assertFalse(ShadowLog.getLogsForTag("payResult").isEmpty());
	}

	@Test
	public void paidBuySucceeds() {
		pay("6", true);
		assertEquals(1, successes);
		assertEquals(0, fails);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void successWithoutPaycodeCallsNothing() {
		pay("9", true);
		// Item 9 reaches the SDK as an empty paycode; the success answer echoes it, and MesPay
		// then calls neither callback and shows no toast.
		assertEquals("", ordered);
		assertEquals(0, successes + fails);
		assertNull(ShadowToast.getLatestToast());
	}
}
