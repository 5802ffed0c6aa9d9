/*
 * Checks what application init leaves in the adapter, and what SDK init reports against a local
 * platform server. A good key fills GameInfo with the server's page URLs. A wrong key gives the
 * server's message. A refused primary URL falls back to the alternative URL with only one result
 * reported. Each test gets a fresh Host, whose server is stopped afterwards.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralratia.jzzz.lhh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import branotia.mobile.game.sdk.ApiEndpoints;
import branotia.mobile.game.sdk.model.ConfigManager;
import branotia.mobile.game.sdk.model.GameInfo;

@RunWith(RobolectricTestRunner.class)
public class AppStartAndInitTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        // false tells the server not to ask for the floating button.
        host = new Host(false);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void appStartBuildsTheLogTagAndResolvesShippedResources() {
        // The tag is set by application init in Host, before any SDK init.
        assertEquals("channel.lehaihai", ActivityAdapter.activityLogTag);
        int icon = ActivityAdapter.getResId("cy_icon_normal", "drawable");
        assertNotEquals(0, icon);
        assertEquals(icon, R.drawable.cy_icon_normal);
        // Robolectric gives a drawable id's file path as its string, which shows the id names the
        // shipped png.
        assertEquals("res/drawable/cy_icon_normal.png", host.app.getResources().getString(icon));
    }

    @Test
    public void initFillsGameInfoAndReportsSuccess() {
        host.init();
        // Exactly one result is expected: init reports once.
        assertEquals(Arrays.asList("init success"), host.results);
        GameInfo info = ConfigManager.getInstance().getGameInfo();
        // "77" is the game id the server was built with in Host.
        assertEquals("77", info.getGameId());
        assertEquals(host.server.getBaseUrl() + "/h5/login/", info.getLoginUrl());
        assertEquals(host.server.getBaseUrl() + "/h5/pay/", info.getPayUrl());
        assertEquals(host.server.getBaseUrl() + "/h5/close/", info.getCloseUrl());
        assertEquals(host.server.getBaseUrl() + "/h5/buoy/", info.getBuoyUrl());
        assertTrue(ConfigManager.getInstance().isInitialized());
    }

    @Test
    public void initWithAWrongAppKeyReportsTheServersMessage() {
        // Overrides the right key after Host wrote it but before init reads it.
        com.quicksdk.utility.AppConfig.getInstance().setConfigValue("channel_app_key", "wrong");
        host.init();
        assertEquals(Arrays.asList("init failed pid or appkey is wrong"), host.results);
    }

    @Test
    public void initOnAClosedPortRetriesTheAlternativeUrlAndReportsOnlyItsResult() throws Exception {
        // Binds a free loopback port and closes it, so connecting there is refused.
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        ApiEndpoints.initUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api/init";
        socket.close();
        ApiEndpoints.alternativeInitUrl = host.server.getInitUrl();
        SdkAdapter.getInstance().init(host.game);
        // Waits for one result only. The assert then checks that the failed first URL left no
        // entry of its own.
        Host.waitFor(() -> host.results.size() == 1);
        assertEquals(Arrays.asList("init success"), host.results);
    }
}
