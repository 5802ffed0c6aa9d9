/*
 * Keeps the game role that the host last reported, for the pay URL's server id. A null role
 * leaves the last one in place.
 */
package com.quicksdk.apiadapter.lehaihai;

import com.quicksdk.entity.GameRoleInfo;

public class CheckGameRoleInfo {
	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo info) {
		if (info != null) {
			gameRoleInfo = info;
		}
	}

	public static String getServerID() {
		return gameRoleInfo == null ? "" : gameRoleInfo.getServerID();
	}
}
