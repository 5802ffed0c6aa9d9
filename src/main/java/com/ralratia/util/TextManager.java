/*
 * The game's texts, read by key from the string resources of the running game activity.
 */
package com.ralratia.util;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TextManager {

	public static String getText(String key) {
		Cocos2dxActivity activity = Cocos2dxActivity.getContext();
		int id = activity.getResources().getIdentifier(key, "string", activity.getPackageName());
		return id == 0 ? "" : activity.getString(id);
	}
}
