/* Stand-in for the QuickSDK host framework (not served by any registry): only what this plug-in and its game call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity activity, String orderID, String productId, OrderInfo orderInfo, GameRoleInfo roleInfo);

	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

	String getOrderId();

	String getGoodsDes();

	String getCallbackURL();

	String getPayParams();
}
