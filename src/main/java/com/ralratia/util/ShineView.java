/*
 * Shows a splash screen that fades a logo in and out on a white background, then does the same for
 * a second, optional logo, and finally asks the activity to switch to the update view. The
 * constructor loads the first logo bitmap from assets. startShine runs a background thread that
 * steps the shared mAlpha field and, after each step, posts invalidate() to the UI thread. onDraw
 * reads mAlpha and bitmapLogo to paint the logo, scaled to the canvas width and centred.
 */
package com.ralratia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ShineView extends View{
	private static final String TAG = "UpdateView";
	private final Bitmap bitmapPlatform = null;
	private Bitmap bitmapLogo = null;
	private int mAlpha = 1;
	private final Rect rtDst = new Rect();
	private final Paint paint = new Paint();

	public ShineView(Context in_context) {
		super(in_context);
		VersionManager vm = new VersionManager();
		// The asset name depends on vm.pid; if that file does not load, the path looked up under
		// "shine_logo" is tried instead.
		String shine_logo_file = "cocosstudio/UIRes/common/companyLogo_" + vm.pid + ".png";
		bitmapLogo = Device.getImageFromAssetsFile(shine_logo_file);
		if (bitmapLogo == null) {
			bitmapLogo = Device.getImageFromAssetsFile(TextManager.getText("shine_logo"));
		}

		Log.d(TAG, "ShineView");
	}

	public void startShine()
	{
        new Thread() {

            public void run() {
				try {
					// 壳的logo闪
					for (int i = 1; i < 256; i += 7) {
						// Fade in: alpha goes 1, 8, 15 … 253, which is 37 steps of about 33 ms, so
						// roughly 1.2 s.
						mAlpha = i;
						Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
							public void run() {
								invalidate();
							};
						});

						Thread.sleep(33);
					}

					// Fade out: alpha goes 255, 248 … 3; the next value, -4, ends the loop.
					for (int i = 255; i > 0; i -= 7) {
						mAlpha = i;
						Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
							public void run() {
								invalidate();
							};
						});

						Thread.sleep(33);
					}

					// The second logo replaces the first; if it is absent, both of its fades are
					// skipped and the switch follows at once.
					bitmapLogo = Device.getImageFromAssetsFile("otherlogo.png");

					// 第三方logo闪
					if (bitmapLogo != null) {
						for (int i = 1; i < 256; i += 7) {
							mAlpha = i;
							Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
								public void run() {
									invalidate();
								};
							});

							Thread.sleep(33);
						}

						for (int i = 255; i > 0; i -= 7) {
							mAlpha = i;
							Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
								public void run() {
									invalidate();
								};
							});

							Thread.sleep(33);
						}
					}
					Cocos2dxActivity.getContext().runOnUiThread(new Runnable() {
						public void run() {
							Cocos2dxActivity.getContext().switchToUpdateView();
						};
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

        }.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);

		float height = canvas.getHeight();
		float width = canvas.getWidth();

		//适配分辨率
		float scaleApp = width/1280.0f;

		// Read once: the fade thread sets the field to null when there is no second logo.
		Bitmap logo = bitmapLogo;
		if (logo != null) {
			float appheight = logo.getHeight();
			float appwidth = logo.getWidth();

			float left = (width - appwidth * scaleApp) / 2.f;
			float top = (height - appheight*scaleApp) / 2.f;

			rtDst.set((int)left, (int)top, (int)(appwidth*scaleApp + left), (int)(appheight*scaleApp + top));

			// The alpha set by the fade thread decides how opaque this frame is.
			paint.setAlpha(mAlpha);
			canvas.drawBitmap(logo, null, rtDst, paint);
		}
	}
}
