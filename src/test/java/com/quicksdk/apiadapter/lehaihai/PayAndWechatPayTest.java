/*
 * Robolectric tests of the pay flow: each test logs in through Host, stores a role and an order,
 * calls PayAdapter.pay, then answers as the H5 pay page would through the page's JavaScript
 * bridge. The checks cover the page URL, the page's result code, the intents the page starts and
 * the lines host.results is expected to hold. Two cashier paths are covered, one through
 * wechatPayZqhyCallback and one through wechatPayPaytendCallback. Fake WeChat and cashier packages
 * are installed into Robolectric's package manager as each test needs. PayAdapter is reached
 * through getInstance, and one test clears its stored order by reflection.
 */
package com.quicksdk.apiadapter.lehaihai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import branotia.mobile.game.sdk.web.JavaScriptinterface;

@RunWith(RobolectricTestRunner.class)
public class PayAndWechatPayTest {
    /**
     * A WeChat order answer in the shape the bridge callbacks take: state 1 with a data object
     * whose fields the tests trace into intent extras, so pa-1 is the partnerid, pre-1 the
     * prepayid and tk-1 the token_id.
     */
    private static final String WECHAT_ORDER = "{\"state\":1,\"msg\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"pa-1\","
            + "\"prepayid\":\"pre-1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n-1\",\"timestamp\":\"1700\",\"sign\":\"s-1\",\"token_id\":\"tk-1\"}}";
    /** The certificate that the WeChat open SDK accepts as the WeChat app's. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30090603550406130238363112301006035504"
            + "0813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f677928"
            + "5368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f75205265736561726368"
            + "20616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431"
            + "303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e"
            + "7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30"
            + "38060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06"
            + "03550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6"
            + "efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa4"
            + "9d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101"
            + "050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac26"
            + "6e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d36"
            + "29cd7732a13fff7b891499";
    private Host host;
    /**
     * The order every pay in this class uses; a test may change it between pays, as the
     * order-query test does with its count.
     */
    private OrderInfo order;

    @Before
    public void setUp() throws Exception {
        // Init must come before login, and login before pay, because the pay URL checked below
        // carries the username a and token t that login sets.
        host = new Host(false);
        host.init();
        host.login();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s-3");
        // The role's server ID s-3 is what the pay URL carries as serverid.
        UserAdapter.getInstance().setGameRoleInfo(host.game, role, false);
        order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gold");
        order.setCount(1);
        order.setAmount(6);
        order.setExtrasParams("e-1");
        // Cleared after init and login, so each test asserts only the lines its own pays add.
        host.results.clear();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Starts a pay and returns the JavaScript bridge of the page that pay opened, so a test can
     * answer as the H5 page would; the last argument of pay is null in every call here.
     */
    private JavaScriptinterface pay(String orderID) {
        PayAdapter.getInstance().pay(host.game, orderID, "gold", order, null);
        return host.openPage();
    }

    /**
     * Registers a fake installed app with Robolectric's package manager; metaData may be null and
     * signatures may be empty, as the cashier tests pass them.
     */
    private void install(String packageName, Bundle metaData, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        info.signatures = signatures;
        shadowOf(host.app.getPackageManager()).installPackage(info);
    }

    @Test
    public void payOpensThePageAndReportsSuccess() {
        // The order ID o/1 holds a slash, so the URL check below also covers how the ID is
        // encoded.
        pay("o/1").payCallback("{\"state\":1,\"msg\":\"ok\"}");
        // Traced: username a and token t come from login, amount 6 is rendered as 6.0, serverid
        // s-3 comes from the role, and o/1 is percent-encoded to o%2F1 so it stays one path
        // segment.
        assertEquals(host.server.getBaseUrl() + "/h5/pay/username/a/token/t/amount/6.0/gameid/77/pid/1001/serverid/s-3/extendsinfo/o%2F1",
                host.pageUrl());
        // 36867 is the result code the page is expected to finish with after a state 1 pay
        // callback; the wechat test at the end expects 36868 for other states.
        assertEquals(36867, shadowOf(host.h5).getResultCode());
        // The pattern is pay success, then the order ID, the cp order ID and the extras.
        assertEquals(Arrays.asList("pay success o/1 cp-1 e-1"), host.results);
    }

    @Test
    public void payCancelAndFailureComeFromTheState() {
        // State 1099 is expected to map to a cancel, and any other state but 1 to a failure
        // carrying the page's msg; each pay opens its own page.
        pay("o-1").payCallback("{\"state\":1099,\"msg\":\"x\"}");
        pay("o-2").payCallback("{\"state\":7,\"msg\":\"no money\"}");
        assertEquals(Arrays.asList("pay cancel cp-1", "pay failed cp-1 no money"), host.results);
    }

    @Test
    public void aNullOrderFailsWithoutACrashAlsoBeforeAnyOrder() throws Exception {
        // The adapter keeps the last order in a private field named orderInfo. Clearing it by
        // reflection mimics a run in which pay was never called, and renaming the field breaks
        // this test.
        Field stored = PayAdapter.class.getDeclaredField("orderInfo");
        stored.setAccessible(true);
        stored.set(PayAdapter.getInstance(), null);
        PayAdapter.getInstance().pay(host.game, "o-1", "gold", null, null);
        // Against the pattern pay failed, cp order ID, msg, the double space is where the missing
        // cp order ID would be.
        assertEquals(Arrays.asList("pay failed  没有订单信息"), host.results);
    }

    @Test
    public void backingOutOfThePayPageReportsACancelOnce() {
        pay("o-1");
        // Backing out sends no callback, and the cancel is only expected once the game resumes.
        host.h5.onBackPressed();
        ActivityAdapter.getInstance().onResume(host.game);
        // The second onResume must add nothing, so a cancel is reported once per page.
        ActivityAdapter.getInstance().onResume(host.game);
        assertEquals(Arrays.asList("pay cancel cp-1"), host.results);
    }

    @Test
    public void orderQueriesAnswerFromTheStoredOrderAndAppConfig() {
        PayAdapter adapter = PayAdapter.getInstance();
        pay("o-1");
        // With an order ID given, getOrderId returns it, and at count 1 getGoodsDes is the goods
        // name alone.
        assertEquals("o-1", adapter.getOrderId());
        assertEquals("Gold", adapter.getGoodsDes());
        order.setCount(3);
        // An empty order ID makes getOrderId fall back to the cp order ID, and count 3 turns the
        // description into 3Gold.
        pay("");
        assertEquals("cp-1", adapter.getOrderId());
        assertEquals("3Gold", adapter.getGoodsDes());
        // This value appears neither in the order nor in the pay call.
        assertEquals("http://callback.sdk.quicksdk.net/callback/88/p-9", adapter.getCallbackURL());
    }

    @Test
    public void cashierPayNeedsWechat() {
        // No package named com.tencent.mm is installed here, so the cashier path stops at a toast
        // asking the user to install WeChat.
        pay("o-1").wechatPayZqhyCallback(WECHAT_ORDER);
        assertEquals("您还未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashierPayStartsTheInstalledCashierWithTheOrder() {
        // Both WeChat and the cashier app are installed, so the order goes straight to the
        // cashier.
        install("com.tencent.mm", null);
        install("com.zqhy.safepay", null);
        pay("o-1").wechatPayZqhyCallback(WECHAT_ORDER);
        Intent started = shadowOf(host.h5).getNextStartedActivity();
        assertEquals("com.zqhy.safepay", started.getPackage());
        // Traced from WECHAT_ORDER: orderinfo carries the partnerid and payway carries the
        // token_id.
        assertEquals("pa-1", started.getStringExtra("orderinfo"));
        assertEquals("tk-1", started.getStringExtra("payway"));
    }

    @Test
    public void cashierPayInstallsTheShippedCashierWhenItIsMissing() throws Exception {
        // Only WeChat is installed, so the cashier APK shipped in the assets is copied out and
        // handed to the package installer.
        install("com.tencent.mm", null);
        pay("o-1").wechatPayZqhyCallback(WECHAT_ORDER);
        Intent started = shadowOf(host.h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // the app's own copy, handed over as a content URI that the installer may read
        File apk = new File(host.app.getFilesDir(), "zqhy_wx/saveApk/ZqhySafePay.apk");
        assertEquals("content", started.getData().getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The asset, the copy under the files directory and the stream read back through the
        // content URI must all hold the same bytes.
        try (InputStream asset = host.app.getAssets().open("ZqhySafePay.apk");
                InputStream given = host.app.getContentResolver().openInputStream(started.getData())) {
            byte[] bytes = readAll(asset);
            assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
            assertArrayEquals(bytes, readAll(given));
        }
    }

    /**
     * Reads a stream to its end into one array. read returns -1 at the end, and with a 1024-byte
     * buffer it never returns 0, so the test > 0 ends the loop only at the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void paytendPaySendsThePayReqThroughTheWechatSdk() {
        Bundle metaData = new Bundle();
        // The meta-data names a pay entry class and the signature is the certificate the open SDK
        // accepts, so the SDK addresses its pay request to this package.
        metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        install("com.tencent.mm", metaData, new Signature(WECHAT_CERT));
        pay("o-1").wechatPayPaytendCallback(WECHAT_ORDER);
        Intent started = shadowOf(host.h5).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        // Each data field of the order reaches a _wxapi_payreq_ extra of the same name, except
        // package, which becomes packagevalue; token_id is not checked on this path.
        assertEquals("wx1", started.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("pa-1", started.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("pre-1", started.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("Sign=WXPay", started.getStringExtra("_wxapi_payreq_packagevalue"));
        assertEquals("n-1", started.getStringExtra("_wxapi_payreq_noncestr"));
        assertEquals("1700", started.getStringExtra("_wxapi_payreq_timestamp"));
        assertEquals("s-1", started.getStringExtra("_wxapi_payreq_sign"));
    }

    @Test
    public void wechatStatesOtherThanOneEndThePageAndReachThePayCallback() {
        // Both cashier callbacks with state 0 are expected to finish the page with 36868 and to
        // report a failure with the page's msg, as payCallback does.
        pay("o-1").wechatPayZqhyCallback("{\"state\":0,\"msg\":\"closed\"}");
        assertEquals(36868, shadowOf(host.h5).getResultCode());
        pay("o-2").wechatPayPaytendCallback("{\"state\":0,\"msg\":\"gone\"}");
        assertEquals(36868, shadowOf(host.h5).getResultCode());
        assertEquals(Arrays.asList("pay failed cp-1 closed", "pay failed cp-1 gone"), host.results);
    }
}
