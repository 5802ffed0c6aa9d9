/*
 * Starts each test from an initialized SDK with the init result cleared. It then drives exit and
 * the other bridge calls of the close page. A state of 1 ends the SDK and reports exit. Any other
 * state keeps the SDK and reports nothing. jumpOtherApp starts another app's activity or an
 * exported one of this app, and starts nothing for an unexported one of this app or for a missing
 * app.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import branotia.mobile.game.sdk.model.ConfigManager;
import branotia.mobile.game.sdk.web.JavaScriptinterface;

@RunWith(RobolectricTestRunner.class)
public class ExitAndPageCallsTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(false);
        host.init();
        // Only the results this test produces are counted.
        host.results.clear();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void exitOpensTheClosePageAndEndsTheSdk() {
        SdkAdapter.getInstance().exit(host.game);
        host.openPage().exitCallback("{\"state\":1,\"msg\":\"bye\"}");
        // The close page's URL carries a tgid path segment.
        assertEquals(host.server.getBaseUrl() + "/h5/close/tgid/1000", host.pageUrl());
        // The result code the exit path sets on the H5 activity.
        assertEquals(36869, shadowOf(host.h5).getResultCode());
        assertEquals(Arrays.asList("exit success"), host.results);
        UserAdapter.getInstance().login(host.game);
        // After a successful exit the SDK counts as not initialized, so login shows this toast
        // instead of opening a page.
        assertEquals("SDK还未初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitWithAnotherStateKeepsTheSdkAndReportsNothing() {
        SdkAdapter.getInstance().exit(host.game);
        host.openPage().exitCallback("{\"state\":0,\"msg\":\"stay\"}");
        assertTrue(ConfigManager.getInstance().isInitialized());
        assertTrue(host.results.isEmpty());
    }

    @Test
    public void thePagesOtherCalls() {
        SdkAdapter.getInstance().exit(host.game);
        JavaScriptinterface bridge = host.openPage();
        // The bridge returns this fixed name.
        assertEquals("jadr", bridge.getInterface());

        bridge.jumpOtherApp("com.other.app", "com.other.app.Main");
        assertEquals("com.other.app.Main", shadowOf(host.h5).getNextStartedActivity().getComponent().getClassName());

        String own = host.app.getPackageName();
        bridge.jumpOtherApp(own, "branotia.mobile.game.sdk.ui.H5WebActivity");
        // This app's own H5WebActivity is not exported, so the bridge starts nothing for it.
        assertNull(shadowOf(host.h5).getNextStartedActivity());
        ActivityInfo exported = new ActivityInfo();
        exported.packageName = own;
        exported.name = own + ".Shared";
        exported.exported = true;
        // Registers an exported activity of this app, which the bridge must then start.
        shadowOf(host.app.getPackageManager()).addOrUpdateActivity(exported);
        bridge.jumpOtherApp(own, own + ".Shared");
        assertEquals(own + ".Shared", shadowOf(host.h5).getNextStartedActivity().getComponent().getClassName());

        // Robolectric now throws ActivityNotFoundException for targets that do not resolve. The
        // test passes only if jumpOtherApp starts nothing and lets no exception out.
        shadowOf(host.app).checkActivities(true);
        bridge.jumpOtherApp("com.missing.app", "com.missing.app.Main");
        assertNull(shadowOf(host.h5).getNextStartedActivity());
    }
}
