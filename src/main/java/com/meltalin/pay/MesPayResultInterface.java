/*
 * Callback handed to MesPay.mesPay, which reports a purchase outcome through success or fail.
 */
package com.meltalin.pay;

public interface MesPayResultInterface {
	void success();

	void fail();
}
