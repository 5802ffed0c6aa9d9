package branotia.mobile.game.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import branotia.mobile.game.sdk.callback.SDKCallBack;
import branotia.mobile.game.sdk.web.JavaScriptinterface;

/**
 * Shows a platform H5 page (login, pay, exit, floating menu). The page reaches the SDK through the
 * JavaScript object named {@link #JS_NAME}, which hands its result to the callback given to
 * goToWebActivity.
 */
public class H5WebActivity extends Activity {
    public static final String JS_NAME = "android";
    private static final int REQUEST_CODE = 36865;
    private static SDKCallBack pendingCallBack;

    public static void goToWebActivity(Activity activity, String url, SDKCallBack callBack) {
        pendingCallBack = callBack;
        Intent intent = new Intent(activity, H5WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JavaScriptinterface javaScriptinterface = new JavaScriptinterface(this);
        javaScriptinterface.setCallBack(pendingCallBack);
        pendingCallBack = null;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(javaScriptinterface, JS_NAME);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
