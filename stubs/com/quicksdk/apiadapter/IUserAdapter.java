/* Stand-in for the QuickSDK host framework (not served by any registry): only what this plug-in and its game call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
	void login(Activity activity);

	void logout(Activity activity);

	void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean clear);

	UserInfo getUserInfo(Activity activity);
}
