/*
 * Initializes and exits the Branotia SDK and passes the results to the QuickSDK init and exit
 * notifiers. init reads the channel pid and app key from AppConfig and routes the SDK callbacks to
 * initSuccessed or initFailed. exit reports success only when the callback's JSON has state 1.
 * printThrowableInfo is also used by the other adapters to log exceptions.
 */
package com.quicksdk.apiadapter.lehaihai;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

import branotia.mobile.game.sdk.BranotiaApi;
import branotia.mobile.game.sdk.callback.ExitCallBack;
import branotia.mobile.game.sdk.callback.InitCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Static, so it is copied once when the class is initialized; if that happens before
	 * ActivityAdapter.onApplicationInit, the tag stays empty.
	 */
	private static String sdkLogTag = ActivityAdapter.activityLogTag;
	/**
	 * Private and never reassigned, so isShowExitDialog always returns true.
	 */
	private boolean showExitDialog = true;
	
	private static class AdapterHolder {
		final static SdkAdapter INSTANCE = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * Writes the full stack trace into a string and logs it as one entry between two marker lines.
	 */
	public static void printThrowableInfo(Throwable t) {
		Log.e(sdkLogTag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		Log.e(sdkLogTag, sw.toString());
		Log.e(sdkLogTag, "====printThrowableInfo end====");
	}
	
	@Override
	public boolean isShowExitDialog() { 
		return showExitDialog; 
	}
	
	public void init(final Activity activity) {
		Log.d(sdkLogTag, "init");
		try {
			BranotiaApi.getInstance().init(
					activity, 
					Integer.valueOf(AppConfig.getInstance().getConfigValue("channel_pid")), 
					AppConfig.getInstance().getConfigValue("channel_app_key"),
					new InitCallBack(){
						
						@Override
						public void onInitSuccess() {
							initSuccessed();
						}
						
						@Override
						public void onInitFailure(String erroMsg) {
							initFailed(erroMsg);
						}
					}
			);

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String message) {
		Log.e(sdkLogTag, "init failed:" + message);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(
					message == null ? "" : message, "");
		}
	}
	
	public void initFailed(Throwable t) {
		Log.e(sdkLogTag, "init failed");
		printThrowableInfo(t);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// Unlike the String overload, the message is passed as it is and may be null.
			QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(sdkLogTag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}
  
	public void exit(Activity activity) {
		Log.d(sdkLogTag, "exit");
		try {
			BranotiaApi.getInstance().exit(activity, new ExitCallBack(){

				@Override
				public void onExit(String msg) {
					JSONObject json;
					try {
						json = new JSONObject(msg);
						int state = json.getInt("state");
						// Only state 1 reaches the exit notifier; other states and JSON errors
						// report nothing to it.
						if(state ==1){
							exitSuccessed();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}	
	}

	public void exitFailed(String message) {
		Log.e(sdkLogTag, "exit failed :" + message);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(
					message == null ? "" : message, "");
		}
	}
	
	public void exitFailed(Throwable t) {
		Log.e(sdkLogTag, "exit failed");
		printThrowableInfo(t);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(t.getMessage(), "");
		}

	}
		
	public void exitSuccessed() {
		Log.d(sdkLogTag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void checkUpdate(Activity activity) {

	}
	
	@Override
	public String getSdkSubVersion() {
		// Fixed version strings returned to the QuickSDK framework.
		return "7";
	}
	
	public String getChannelSdkVersion() {
		return "6.0";
	}
}
