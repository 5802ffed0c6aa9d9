/*
 * Launches another app's launcher activity in a new task, with an order string and a pay way as
 * the extras "orderinfo" and "payway".
 */
package branotia.mobile.game.sdk.pay.wechat;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the safe-pay cashier app (com.zqhy.safepay) with an order.
 */
public class SafePayClient {
    public static final String PACKAGE_NAME = "com.zqhy.safepay";
    private static SafePayClient instance;
    private final Context context;

    private SafePayClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SafePayClient getInstance(Context context) {
        // The instance is rebuilt whenever the caller's application context is a different object,
        // so it never keeps a context from another application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SafePayClient(context);
        }
        return instance;
    }

    public void pay(String orderinfo, String payWay) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(PACKAGE_NAME);
        // NEW_TASK is needed because the start comes from an application context, which has no
        // task of its own. If the app is not installed, startActivity throws
        // ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderinfo", orderinfo);
        intent.putExtra("payway", payWay);
        context.startActivity(intent);
    }
}
