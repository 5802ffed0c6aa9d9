/*
 * Robolectric tests of UserAdapter's login, logout and switch-account flows, with one pay that
 * checks the role's server ID. setUp runs only Host's init, so each test logs in itself. It does
 * this either through host.login or by calling UserAdapter.login and answering the opened page
 * through its JavaScript bridge. Results are read from host.results as lines such as login success
 * 42 a t. Backing out of a page is expected to be reported only when the game resumes, through
 * ActivityAdapter.onResume.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import branotia.mobile.game.sdk.model.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(false);
        host.init();
        // Cleared after init, so only the lines from each test's own calls are asserted.
        host.results.clear();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void loginOpensThePageAndReportsTheUser() {
        host.login();
        // The login page URL carries tgid 1000 and nothing about the user, who is unknown until
        // the page answers.
        assertEquals(host.server.getBaseUrl() + "/h5/login/tgid/1000", host.pageUrl());
        assertTrue(host.h5.isFinishing());
        // 36866 is the code the login page is expected to finish with; its result intent carries
        // the page's JSON answer under callback_data, here with uid 42.
        assertEquals(36866, shadowOf(host.h5).getResultCode());
        assertTrue(shadowOf(host.h5).getResultIntent().getStringExtra("callback_data").contains("\"uid\":42"));
        // A successful login is also expected to store the username and token in ConfigManager's
        // channel info.
        assertEquals("a", ConfigManager.getInstance().getChannelInfo().getUsername());
        assertEquals("t", ConfigManager.getInstance().getChannelInfo().getToken());
        // The pattern is login success, then uid, username and token.
        assertEquals(Arrays.asList("login success 42 a t"), host.results);
    }

    @Test
    public void loginCancelAndFailureComeFromTheState() {
        UserAdapter.getInstance().login(host.game);
        // As in pay, state 1099 means cancel, and any other state but 1 means failure with the
        // page's msg; each login opens a fresh page, so openPage follows each call.
        host.openPage().loginCallback("{\"state\":1099,\"msg\":\"x\"}");
        UserAdapter.getInstance().login(host.game);
        host.openPage().loginCallback("{\"state\":5,\"msg\":\"bad password\"}");
        assertEquals(Arrays.asList("login cancel", "login failed bad password"), host.results);
    }

    @Test
    public void loginBeforeInitShowsTheToast() {
        // Resetting ConfigManager undoes init, so login must show the toast and start no activity
        // for result.
        ConfigManager.getInstance().reset();
        UserAdapter.getInstance().login(host.game);
        assertEquals("SDK还未初始化", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.game).getNextStartedActivityForResult());
    }

    @Test
    public void backingOutOfTheLoginPageReportsACancelOnce() {
        UserAdapter.getInstance().login(host.game);
        host.openPage();
        host.h5.onBackPressed();
        // Two resumes give one cancel line: the second onResume must find nothing left to report.
        ActivityAdapter.getInstance().onResume(host.game);
        ActivityAdapter.getInstance().onResume(host.game);
        assertEquals(Arrays.asList("login cancel"), host.results);
    }

    @Test
    public void logoutForgetsTheUser() {
        host.login();
        UserAdapter.getInstance().logout(host.game);
        assertNull(UserAdapter.getInstance().getUserInfo(host.game));
        // The logout line follows the login line in the same list, in call order.
        assertEquals(Arrays.asList("login success 42 a t", "logout success"), host.results);
    }

    @Test
    public void payCarriesTheServerIdOfTheRoleInfo() {
        host.login();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s-9");
        // The pay URL must carry s-9 as its own path segment between slashes.
        UserAdapter.getInstance().setGameRoleInfo(host.game, role, false);
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        PayAdapter.getInstance().pay(host.game, "o-1", "p", order, null);
        host.openPage();
        assertTrue(host.pageUrl(), host.pageUrl().contains("/serverid/s-9/"));
        // Backing out and resuming the game ends the pay flow, as the cancel tests do.
        host.h5.onBackPressed();
        ActivityAdapter.getInstance().onResume(host.game);
    }

    @Test
    public void switchAccountReportsToItsNotifier() {
        UserAdapter user = UserAdapter.getInstance();
        // Called directly, with no page involved; the line follows switch success, uid, username,
        // token, and the stored user name becomes bob afterwards.
        user.switchAccountSuccessed(host.game, "7", "bob", "t-7");
        user.switchAccountFailed("gone");
        user.switchAccountCanceled();
        assertEquals(Arrays.asList("switch success 7 bob t-7", "switch failed gone", "switch cancel"), host.results);
        assertEquals("bob", user.getUserInfo(host.game).getUserName());
    }
}
