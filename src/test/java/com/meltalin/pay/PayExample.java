/*
 * Runs one purchase through MesPay with the stub SDK left in place, so the answer is always
 * unpaid, then prints the callback, the logs under two tags and the latest toast.
 */
package com.meltalin.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Plays the game: buys the item given by -Dpaycode (default 1) and prints what MesPay did.
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	@Test
	public void buy() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MesPay mesPay = new MesPay();
		mesPay.mesPayInit(activity, "460001234567890");
		// The property is passed to mesPay as the item, which MesPay turns into the paycode it
		// orders.
		mesPay.mesPay(System.getProperty("paycode", "1"), new MesPayResultInterface() {
			public void success() {
				System.out.println("callback: success");
			}

			public void fail() {
				System.out.println("callback: fail");
			}
		});
		// Lets the stub's posted billing answer run before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (String tag : new String[] { "CrazyVegetable_billing", "payResult" }) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				System.out.println("log " + tag + ": " + item.msg);
			}
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
