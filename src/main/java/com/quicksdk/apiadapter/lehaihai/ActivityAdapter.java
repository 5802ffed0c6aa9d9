/*
 * Lifecycle hooks for the channel adapter: mostly logging, plus showing, hiding and destroying the
 * Branotia floating window. On resume, a login or pay flag that is still set is reported as a
 * cancel. onApplicationInit must run first, because it stores the context used by getResId and
 * builds the log tag that the other adapters copy.
 */
package com.quicksdk.apiadapter.lehaihai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

import branotia.mobile.game.sdk.view.FloatWindow;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Empty until onApplicationInit runs; the other adapters copy the value when they are created,
	 * so they keep whatever it held at that moment.
	 */
	public static String activityLogTag = "";
	private static Context appContext;

	/**
	 * The holder class creates the singleton on the first getInstance call.
	 */
	private static class AdapterHolder {
		final static ActivityAdapter INSTANCE = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * Needs onApplicationInit to have stored appContext, and onDestroy not to have cleared it yet.
	 */
	public static int getResId(String name, String type) {
		return appContext.getResources().getIdentifier(name, type,
				appContext.getPackageName());
	}
	
	/**
	 * 当进入 Activity 的时候调用
	 */
	public void onCreate(Activity activity) {
		Log.i(activityLogTag, "onCreate");
	}

	/**
	 * 当 Activity 跳转的时候调用
	 */
	public void onNewIntent(Intent intent) {
		Log.i(activityLogTag, "onNewIntent");
	}

	/**
	 * 当 Activity 处于 start 状态调用
	 */
	public void onStart(Activity activity) {
		Log.i(activityLogTag, "onStart");
	}

	/**
	 * 当 Activity 处于 stop 状态调用
	 */
	public void onStop(Activity activity) {
		Log.i(activityLogTag, "onStop");
	}

	/**
	 * 当 Activity 处于 Restart 状态调用
	 */
	public void onRestart(Activity activity) {
		Log.i(activityLogTag, "onRestart");
	}

	/**
	 * 当 Activity 处于 resume 状态调用 当有些 SDK 需要用户判断登录是否完成时需要使用这个方式来处理
	 */
	public void onResume(Activity activity) {
		Log.i(activityLogTag, "onResume");
		//乐嗨嗨显示浮点
		FloatWindow.getInstance(activity.getApplicationContext()).show();
		
		//检查支付和登陆界面
		if (UserAdapter.getInstance().isAtLogin()) {
			UserAdapter.getInstance().setAtLogin(false);
			UserAdapter.getInstance().loginCanceled();
		} 
		// Same rule for a pending payment: clear the flag, then tell the pay notifier the payment
		// was cancelled.
		if(PayAdapter.getInstance().isAtPay()) {
			PayAdapter.getInstance().setAtPay(false);
			PayAdapter.getInstance().payCanceled();
		}
		
	}

	/**
	 * 当 Activity 处于 Pause 状态调用
	 */
	public void onPause(Activity activity) {
		Log.i(activityLogTag, "onPause");
		//乐嗨嗨隐藏浮点
		FloatWindow.getInstance(activity.getApplicationContext()).hide();
	}

	/**
	 * 当 Activity 处于 Destroy 状态调用
	 */
	public void onDestroy(Activity activity) {
		Log.i(activityLogTag, "onDestroy");
		// Clears the context, so getResId cannot be used after this point.
		appContext = null;
		//乐嗨嗨释放浮点
		FloatWindow.getInstance(activity.getApplicationContext()).destroy();
	}

	/**
	 * 当 Activity 处于 Activity Result 调用
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(activityLogTag, "onActivityResult");
	}

	/**
	 * application启动时,初始化sdk所需的内容
	 */
	public void onApplicationInit(Context appcontext) {
		appContext = appcontext;
		activityLogTag = "channel."
				+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(activityLogTag, "onApplicationInit");		
	}

}
