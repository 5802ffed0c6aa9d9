/* Stand-in for the cocos2d-x engine's activity: the game activity that the splash view runs in. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/**
	 * The running game activity.
	 */
	public static Cocos2dxActivity getContext() {
		return sContext;
	}

	/**
	 * The engine puts its update view in place of the splash here; a game overrides it to go on.
	 */
	public void switchToUpdateView() {
		Log.d("Cocos2dxActivity", "switchToUpdateView");
	}
}
