/*
 * The game's version settings; pid names the company logo that the splash shows.
 */
package com.ralratia.util;

public class VersionManager {
	public final String pid = TextManager.getText("pid");
}
