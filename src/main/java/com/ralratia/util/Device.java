/*
 * Device helpers for the game: images from the running game activity's assets.
 */
package com.ralratia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.IOException;
import java.io.InputStream;

public class Device {

	/**
	 * Returns the decoded asset, or null when it is missing or not an image.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName) {
		try {
			InputStream is = Cocos2dxActivity.getContext().getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
