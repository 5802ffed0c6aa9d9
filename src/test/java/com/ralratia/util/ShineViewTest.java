/*
 * Robolectric test of ShineView's splash. The view is drawn once on a recording canvas, the fade
 * is started, and then the test keeps idling the main looper and redrawing until
 * switchToUpdateView is called or 10 seconds pass. The recorded sizes, positions and alphas must
 * show one logo, centred at twice its size, that fades in to a peak and out, followed by exactly
 * one switch.
 */
package com.ralratia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShineViewTest {

    /**
     * Only counts its switchToUpdateView calls, so the test can tell when the view switched and
     * how often.
     */
    public static class Game extends Cocos2dxActivity {
        int switches;

        @Override
        public void switchToUpdateView() {
            switches++;
        }
    }

    /** A canvas of a given size that notes each bitmap drawn: its size, where, and with which alpha. */
    static class NotingCanvas extends Canvas {
        final List<String> bitmaps = new ArrayList<>();
        final List<Integer> alphas = new ArrayList<>();

        /**
         * A fixed 2560x1440 size lets the drawn bitmap's position be checked as exact numbers.
         */
        @Override
        public int getWidth() {
            return 2560;
        }

        @Override
        public int getHeight() {
            return 1440;
        }

        /**
         * Background fills are ignored, so only bitmaps are noted.
         */
        @Override
        public void drawColor(int color) {
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps.add(bitmap.getWidth() + "x" + bitmap.getHeight() + " at " + dst.toShortString());
            alphas.add(paint.getAlpha());
        }
    }

    @Test
    public void theSplashFadesThePidLogoThenSwitchesToTheUpdateView() throws Exception {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        ShineView shine = new ShineView(game);
        game.setContentView(shine);
        NotingCanvas canvas = new NotingCanvas();
        shine.draw(canvas);
        // companyLogo_1.png is 320x160; on a 2560-wide canvas it is drawn twice as large, centred.
        assertEquals(Arrays.asList("320x160 at [960,560][1600,880]"), canvas.bitmaps);
        assertEquals(Arrays.asList(1), canvas.alphas);

        shine.startShine();
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs what is posted to the paused main looper, draws a frame and sleeps 5 ms
        // so that wall-clock time moves on; the loop ends at the first switch or after 10 seconds.
        while (game.switches == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            shine.draw(canvas);
            Thread.sleep(5);
        }
        assertEquals(1, game.switches);
        // One fade in and out: the alpha rises to its peak and falls, and no second logo follows.
        List<Integer> alphas = canvas.alphas;
        // indexOf gives the first index of the largest alpha, counting the alpha 1 from the draw
        // before startShine; that peak must reach 200.
        int peak = alphas.indexOf(alphas.stream().max(Integer::compare).get());
        assertTrue(alphas.toString(), alphas.get(peak) >= 200);
        // Equal neighbours pass: alphas may not fall before the peak nor rise after it, so a
        // second fade would fail here.
        for (int i = 1; i < alphas.size(); i++) {
            assertTrue(alphas.toString(), i <= peak ? alphas.get(i) >= alphas.get(i - 1) : alphas.get(i) <= alphas.get(i - 1));
        }
        int drawn = canvas.bitmaps.size();
        // After the switch, a draw must add no bitmap, and idling the looper again must not cause
        // a second switch.
        shine.draw(canvas);
        assertEquals(drawn, canvas.bitmaps.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.switches);
    }
}
