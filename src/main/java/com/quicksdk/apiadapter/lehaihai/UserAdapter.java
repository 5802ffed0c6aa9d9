/*
 * Runs the Branotia login, parses its JSON result and reports to the QuickSDK login notifier. On
 * success it builds a UserInfo and hands it to Connect.getInstance().login together with the login
 * notifier. The stored UserInfo is what PayAdapter reads for the user name and token, and logout
 * only clears it locally. The atLogin flag works like PayAdapter's atPay and is checked by
 * ActivityAdapter.onResume.
 */
package com.quicksdk.apiadapter.lehaihai;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

import branotia.mobile.game.sdk.BranotiaApi;
import branotia.mobile.game.sdk.callback.LoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {
	/**
	 * Null until loginSuccessed or switchAccountSuccessed runs; logoutSuccessed sets it back to
	 * null.
	 */
	private UserInfo userInfo = null;
	// log tag
	String userLogTag = ActivityAdapter.activityLogTag;

	// userAdapter单例
	private static class AdapterHolder {
		final static UserAdapter INSTANCE = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}
	
	/**
	 * Set true by login; cleared by the callback, by a failed call, or by
	 * ActivityAdapter.onResume.
	 */
	boolean atLogin = false;
	
	public boolean isAtLogin() {
		return atLogin;
	}

	public void setAtLogin(boolean atLogin) {
		this.atLogin = atLogin;
	}

	/**
	 * Returns the stored user, which is null before login or after logout.
	 */
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info,
			boolean clear) {
		Log.d(userLogTag, "setGameRoleInfo");
		// Stores the role where PayAdapter later reads the server id.
		CheckGameRoleInfo.setGameRoleInfo(info);
		return;
	}


	public void login(Activity activity) {
		Log.d(userLogTag, "login");
		try {
			// Set before the SDK call so that a resume with no callback is reported as a cancel.
			atLogin = true;
			BranotiaApi.getInstance().login(activity, new LoginCallBack() {
				
				@Override
				public void onCallBack(final String msg) {
					
						
					try {
						// Cleared first so that onResume does not report a cancel for a result
						// that has arrived.
						atLogin = false;
						JSONObject json = new JSONObject(msg);
						int state = json.getInt("state");
						final String messageString = json.getString("msg");
						Log.d(userLogTag, state+"");
						switch (state) {
						case 1:
							JSONObject datajsonObject = json.getJSONObject("data");
							// For
							// {"state":1,"msg":"ok","data":{"uid":42,"username":"a","token":"t"}},
							// the call is loginSuccessed(activity, "42", "a", "t").
							String userName =datajsonObject.getString("username");
							String channelToken = datajsonObject.getString("token");		
							int uid =datajsonObject.getInt("uid");
							loginSuccessed(activity,String.valueOf(uid),userName,channelToken);
							break;
						case 1099:
							loginCanceled();
							break;
						default:
							loginFailed(messageString);
							break;
						}											
					} catch (JSONException e) {
						loginFailed("");
						e.printStackTrace();
					}					
				}
			 
			 
			 });
			
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
			// Cleared here because the SDK call threw, so no callback will clear it.
			atLogin = false;
		}
	}

	public void loginFailed(String message) {
		Log.e(userLogTag, "login failed content\uff1a" + message);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK
					.getInstance()
					.getLoginNotifier()
					.onFailed(message == null ? "" : message,
							"");
		}
		
	}

	public void loginFailed(Throwable t) {
		Log.e(userLogTag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void loginCanceled() {
		Log.d(userLogTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * Reporting the result is left to Connect, which receives the login notifier.
	 */
	public void loginSuccessed(Activity activity, String uid, String userName,String token) {
		Log.d(userLogTag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	/**
	 * No SDK call is made; logout only clears the stored user and notifies.
	 */
	public void logout(Activity activity) {
		Log.d(userLogTag, "logout");
		try {
			logoutSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String message) {
		Log.e(userLogTag, "logout failed content\uff1a" + message);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(message == null ? "" : message, "");
		}
	}

	public void logoutFailed(Throwable t) {
		Log.e(userLogTag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(t.getMessage(), "");
		}

	}

	public void logoutSuccessed() {
		Log.d(userLogTag, "logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/**
	 * Stores the user as loginSuccessed does, and passes the switch-account notifier to Connect.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(userLogTag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String message) {
		Log.e(userLogTag, "switchAccount failed content\uff1a" + message);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(message == null ? "" : message,
							"");
		}
	}

	public void switchAccountCanceled() {
		Log.d(userLogTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

}
