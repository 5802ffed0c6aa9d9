/*
 * Tests the floating button that FloatWindow adds through the window manager. It appears only when
 * the server asks for it. A tap after login opens the menu page for the user, and a drag snaps it
 * to the nearer screen edge. After idle time it changes its icon and then fades, and a touch wakes
 * it. A face-down accelerometer reading and the activity lifecycle hide, show and remove it. The
 * button is found by filtering the window manager's views for ImageView, and each test builds its
 * own Host.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralratia.jzzz.lhh.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import branotia.mobile.game.sdk.view.FloatWindow;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private Host host;

    @After
    public void tearDown() {
        // Each test assigns host itself, so tearDown relies on every test doing so.
        host.close();
    }

    /** The views added to the window manager beside the activities' windows. */
    private List<View> windowViews() {
        WindowManager wm = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
        // The activities' windows are not ImageViews, so the filter leaves only the button.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .filter(view -> view instanceof ImageView).collect(Collectors.toList());
    }

    private ImageView startWithButton() throws Exception {
        host = new Host(true);
        host.init();
        // Runs pending main-looper work. The count that follows depends on it.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one button is expected.
        assertEquals(1, windowViews().size());
        return (ImageView) windowViews().get(0);
    }

    private static int icon(ImageView button) {
        // The resource id the drawable came from, used to tell the icons apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static WindowManager.LayoutParams params(View button) {
        // The button's params are window params, whose x, width and alpha the tests read.
        return (WindowManager.LayoutParams) button.getLayoutParams();
    }

    private static void touch(View button, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View button, float toX) {
        // Down at (10, 10), then move and up at toX, which the button treats as a drag.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, toX, 100);
        touch(button, MotionEvent.ACTION_UP, toX, 100);
        // Runs posted work, so the snap has finished before the params are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initShowsTheButtonOnlyWhenThePlatformSaysSo() throws Exception {
        host = new Host(false);
        host.init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windowViews().size());
        // The first host is closed before a second one with the button on. The singleton is reset
        // by Host.
        host.close();
        ImageView button = startWithButton();
        assertEquals(R.drawable.cy_icon_normal, icon(button));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void clickAfterLoginOpensTheMenuPageForTheUser() throws Exception {
        ImageView button = startWithButton();
        host.login();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A 2 px move between down and up still counts as a tap.
        touch(button, MotionEvent.ACTION_UP, 12, 12);
        // The page is started from the application context, so the app records it, not the game.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        // The menu URL carries the logged-in user's name "a" and token "t" as path segments.
        assertEquals(host.server.getBaseUrl() + "/h5/buoy/username/a/token/t", started.getStringExtra("url"));
    }

    @Test
    public void aDragSlidesTheButtonToTheNearestEdge() throws Exception {
        ImageView button = startWithButton();
        int width = host.app.getResources().getDisplayMetrics().widthPixels;
        // Dropped 10 px short of the right edge, the button ends at x no less than width minus its
        // width, so it is fully at the right edge.
        drag(button, width - params(button).width - 10);
        assertTrue(params(button).x >= width - params(button).width);
        // Dropped at 40 px, which is near the left side, it ends at x 0 or less.
        drag(button, 40);
        assertTrue(params(button).x <= 0);
    }

    @Test
    public void theButtonSleepsFadesAndWakesOnATouch() throws Exception {
        ImageView button = startWithButton();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 s without a touch the icon changes, while alpha stays at 1.0.
        assertEquals(R.drawable.cy_icon_left, icon(button));
        assertEquals(1.0f, params(button).alpha, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds bring alpha down to 0.3.
        assertEquals(0.3f, params(button).alpha, 0f);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(R.drawable.cy_icon_normal, icon(button));
        // A touch down alone restores the normal icon and full alpha.
        assertEquals(1.0f, params(button).alpha, 0f);
    }

    @Test
    public void faceDownAndTheLifecycleHideShowAndRemoveIt() throws Exception {
        ImageView button = startWithButton();
        ActivityAdapter.getInstance().onPause(host.game);
        ActivityAdapter.getInstance().onResume(host.game);
        // A pause followed by a resume leaves the button shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        tilt(-9.8f);
        // A reading of z = -9.8 (face down) hides the button.
        assertEquals(View.GONE, button.getVisibility());
        tilt(9.8f);
        tilt(-9.8f);
        // A face-up reading followed by another face-down one ends with the button shown again.
        assertEquals(View.VISIBLE, button.getVisibility());
        ActivityAdapter.getInstance().onPause(host.game);
        assertEquals(View.GONE, button.getVisibility());
        ActivityAdapter.getInstance().onDestroy(host.game);
        // onDestroy takes the button out of the window manager, not just out of sight.
        assertEquals(0, windowViews().size());
    }

    private void tilt(float z) {
        // Feeds the reading straight to the singleton, with x and y at 0 and only z set.
        FloatWindow.getInstance(host.app).onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, z}).build());
    }
}
