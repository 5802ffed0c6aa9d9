/*
 * Sends a payment request to BranotiaApi.pay and reports the result to the QuickSDK pay notifier.
 * pay stores the order and SDK order id in fields that the notifier methods and getOrderId read
 * later, so the methods that report a result refer to the latest pay call. The atPay flag stays
 * set from the request until the callback arrives or the request throws; ActivityAdapter.onResume
 * treats a flag still set as a cancel. The callback parses a JSON result and sends success, cancel
 * or failure to the UI thread.
 */
package com.quicksdk.apiadapter.lehaihai;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import branotia.mobile.game.sdk.BranotiaApi;
import branotia.mobile.game.sdk.callback.PayCallBack;

import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

	private static class AdapterHolder {
		final static PayAdapter INSTANCE = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	// log tag
	String payLogTag = ActivityAdapter.activityLogTag;

	/**
	 * The cp order id comes from the order stored by the most recent pay call.
	 */
	public void payFailed(Throwable t) {
		Log.e(payLogTag, "pay failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
		}
	}

	/**
	 * A null message is passed on as an empty string, and so is the cp order id while no order
	 * has been stored.
	 */
	public void payFailed(String message) {
		Log.e(payLogTag, "pay failed: " + message);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), message == null ? "" : message, "");
		}
	}

	public void payCanceled() {
		Log.d(payLogTag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	public void paySuccessed() {
		Log.d(payLogTag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// sdkOrderId is the orderID argument of the last pay call.
			QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}
	
	/**
	 * Set true by pay; cleared by the callback, by a request that throws or by ActivityAdapter.onResume.
	 */
	boolean atPay = false;
	
	public boolean isAtPay() {
		return atPay;
	}

	public void setAtPay(boolean atPay) {
		this.atPay = atPay;
	}

	private String sdkOrderId;
	private OrderInfo orderInfo;

	public void pay(final Activity activity, String orderID,
			String productId, final OrderInfo orderInfo, GameRoleInfo gRoleInfo) {
		Log.d(payLogTag, "pay");
		// Returns without changing the stored order, the order id or atPay.
		if (orderInfo == null) {
			Log.e(payLogTag, "pay orderInfo is null error, return");
			payFailed("\u6ca1\u6709\u8ba2\u5355\u4fe1\u606f");
			return;
		}

		// Stored before the call so that getOrderId and the callback use this order.
		this.sdkOrderId = orderID;
		this.orderInfo = orderInfo;
		try {
			atPay = true;
			CheckGameRoleInfo.setGameRoleInfo(gRoleInfo);		
			// The server id is read from the role info stored just above.
			String serverID = CheckGameRoleInfo.getServerID();
			// The user name and channel token come from the UserInfo that UserAdapter built at
			// login; the amount goes as a string and the pid comes from config.
			BranotiaApi.getInstance().pay(
					 activity, 
					 UserAdapter.getInstance().getUserInfo(activity).getUserName(), 
					 UserAdapter.getInstance().getUserInfo(activity).getToken(), 
					 orderInfo.getAmount()+"", 
					 AppConfig.getInstance().getConfigValue("channel_pid"), 
					 serverID, 
					 getOrderId(), 
					 new PayCallBack(){

						@Override
						public void onPayCallBack(final String msg) {
							try {
								// Cleared before parsing so that onResume does not also report a
								// cancel for this order.
								atPay = false;
								JSONObject json = new JSONObject(msg);
								int state = json.getInt("state");
								final String messageString = json.getString("msg");
								Log.d(payLogTag, state+"");
								// State 1 means success and 1099 means cancel; any other state is
								// a failure carrying the "msg" text. For example,
								// {"state":1099,"msg":"x"} leads to payCanceled.
								switch (state) {
								case 1:
									activity.runOnUiThread(new Runnable() {
										public void run() {
											paySuccessed();
										}
									});
									break;
								case 1099:
									activity.runOnUiThread(new Runnable() {
										public void run() {
											payCanceled();
										}
									});
									break;
								default:
									activity.runOnUiThread(new Runnable() {
										public void run() {
											payFailed(messageString);
										}
									});
									break;
									
								}

							} catch (Exception e) {
								// A parse error is reported on the callback's own thread rather
								// than posted to the UI thread.
								ExCollector.reportError(e, ExNode.PAY);
								payFailed(e);
							}			
						}
				 
				 
			 });
			
		} catch (Exception e) {
			// No page opened, so onResume has no cancel to report for this order.
			atPay = false;
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}

	}
	
	public String getGoodsDes() {
		StringBuilder sb = new StringBuilder();
		// A count of 1 gives just the goods name; a count of 3 with "Gold" gives "3Gold".
		sb.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                .append(orderInfo.getGoodsName());
		return sb.toString();
	}

	public String getOrderId() {
		String strOrderID = "";
		// Uses the SDK order id when it is non-empty, and otherwise the cp order id of the stored
		// order.
		if (TextUtils.isEmpty(sdkOrderId)) {
			strOrderID = orderInfo.getCpOrderID();
		} else {
			strOrderID = sdkOrderId;	
		}
		return strOrderID;
	}

	public String getCallbackURL() {
		StringBuilder sb = new StringBuilder();
		// The URL is the fixed callback base followed by the channel type and product code, joined
		// by "/".
		sb.append("http://callback.sdk.quicksdk.net/callback/").append(
				AppConfig.getInstance().getChannelType()).append("/").append(
				AppConfig.getInstance().getProductCode());
		return sb.toString();
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		
	}

	@Override
	public String getPayParams() {
		return null;
	}

}
