/*
 * Wraps the Purchase billing SDK so a game can order an in-app item by a short code and learn the
 * outcome through MesPayResultInterface. mesPayInit must run first, because it fills the static
 * activity and purchase fields that ordering, the dialog helper and the callbacks all use. mesPay
 * shows a loading dialog and places the order on the UI thread. onBillingFinish closes the dialog,
 * shows a toast and calls success or fail. The other callbacks and game hooks do nothing.
 */
package com.meltalin.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MesPay implements OnPurchaseListener{

	public static Activity activity;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	static Purchase purchase;
	private static ProgressDialog mProgressDialog;
	public String imsi;
	
	/**
	 * The activity is stored statically, so every instance and the static dialog helper share it,
	 * and this object becomes the SDK listener.
	 */
	public void mesPayInit(final Activity activity,String imsi) {
		MesPay.activity = activity;
		this.imsi=imsi;
		try 
		{
			purchase = Purchase.getInstance();
			// 设置appid，appkey
			purchase.setAppInfo(APPID, APPKEY);
			// 初始化，传入当前activity，OnPurchaseListener-支付回调接口
			purchase.init(activity, this);
		
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	MesPayResultInterface mesPayResultInterface;
	/**
	 * Only the codes "1" to "6" are mapped to an SDK pay code. The listener is a single field, so
	 * a second order before the first finishes replaces who is told.
	 */
	public  void mesPay(String paycode, MesPayResultInterface mesPayResultInterface) {
		this.mesPayResultInterface=mesPayResultInterface;
		String paycodes="";
		if (paycode.equals("1")) {
			paycodes="30000879042101";
		}else if (paycode.equals("2")) {
			paycodes="30000879042102";
		}else if (paycode.equals("3")) {
			paycodes="30000879042103";
		}else if (paycode.equals("4")) {
			paycodes="30000879042104";
		}else if (paycode.equals("5")) {
			paycodes="30000879042105";
		}else if (paycode.equals("6")) {
			paycodes="30000879042106";
		}
		
		final String finalPayCode = paycodes;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 显示支付中的loading框....
				showProgressDialog();
				// 购买道具:
				// activity:当前activity
				purchase.order(activity, finalPayCode, MesPay.this);
			}
		});
		
	}
	
	// 等待框
	private static void showProgressDialog() {
		// The dialog is built once and reused across orders, and the isShowing check keeps
		// repeated orders from showing it twice.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("支付中.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		Log.d("CrazyVegetable_billing", "billing finish, status code = "
				+ arg0);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dismissProgressDialog();
			}
		});
		// 交易成功，用户购买成功
		if (arg0 == 102 || arg0 == 104 || arg0 == 1001) {
			String paycode = (String) arg1.get("Paycode");

			// A success status without a Paycode entry returns early, so neither success nor fail
			// is called.
			if (paycode == null || paycode.trim().length() == 0) {
				return;
			}
			Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
			mesPayResultInterface.success();

		}
		// 购买道具失败
		else {
			Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
			String result = "订单结果" + Purchase.getReason(arg0);
			Log.i("payResult", result);
			mesPayResultInterface.fail();

		}
	}

	@Override
	public void onInitFinish(int arg0) {
		
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}
	
	// 是否启动音乐
	public boolean isMusicEnabled() {
		return true;
	}
	/// 更多游戏
	public void moreGameJd() {
		
	}
	/// 退出
	public void exitGameJd() {
		
	}
}
