/*
 * Bridge object for the page inside the SDK's web activity. Each @JavascriptInterface method is
 * called from the WebView's bridge thread, so the UI work is posted with runOnUiThread. Most
 * callbacks finish the activity with a result code and a "callback_data" extra, then pass the raw
 * JSON to sdkCallBack, but only if it is the matching callback subtype. Payment callbacks with
 * state 1 and a data object start a native payment instead and leave the activity open.
 */
package branotia.mobile.game.sdk.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.List;

import branotia.mobile.game.sdk.model.ConfigManager;
import branotia.mobile.game.sdk.callback.ExitCallBack;
import branotia.mobile.game.sdk.callback.LoginCallBack;
import branotia.mobile.game.sdk.callback.PayCallBack;
import branotia.mobile.game.sdk.callback.SDKCallBack;
import branotia.mobile.game.sdk.pay.wechat.SafePayInstaller;
import branotia.mobile.game.sdk.pay.wechat.WechatPayOrder;
import branotia.mobile.game.sdk.pay.wechat.WechatPaytendManager;
import branotia.mobile.game.sdk.utils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface
{
  /**
   * Set by the host; a call is forwarded only when its runtime type matches the callback kind.
   */
  private SDKCallBack sdkCallBack;
  private Activity mActivity;

  public JavaScriptinterface(Activity activity)
  {
    this.mActivity = activity;
  }

  public void setCallBack(SDKCallBack callBack)
  {
    this.sdkCallBack = callBack;
  }

  public SDKCallBack getCallBack()
  {
    return this.sdkCallBack;
  }

  @JavascriptInterface
  public String getInterface()
  {
    // Returns a fixed identifier string to the page.
    return "jadr";
  }

  @JavascriptInterface
  public void loginCallback(final String json)
  {
    Logger.log("loginCallback");
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        // The activity is finished before the login callback runs; the number is passed unchanged
        // to setResult.
        exitH5Activity(json, 36866);
        if ((sdkCallBack != null) && ((sdkCallBack instanceof LoginCallBack)))
          ((LoginCallBack)sdkCallBack).onCallBack(json);
      }
    });
    // Runs on the bridge thread, outside the runnable, so it may run before the UI-thread work
    // above.
    ConfigManager.getInstance().parseChannelInfo(json);
  }

  @JavascriptInterface
  public void saveUser(String first, String second)
  {
    Logger.log("saveUser");
  }

  @JavascriptInterface
  public void payCallback(final String json)
  {
    Logger.log("payCallback");
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        exitH5Activity(json, 36867);
        if ((sdkCallBack != null) && ((sdkCallBack instanceof PayCallBack)))
          ((PayCallBack)sdkCallBack).onPayCallBack(json);
      }
    });
  }

  @JavascriptInterface
  public void wechatPayZqhyCallback(final String json)
  {
    Logger.log("wechatPayZqhyCallback");
    Logger.log("json:" + json);
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          JSONObject result = new JSONObject(json);
          JSONObject data = result.optJSONObject("data");
          // With state 1 and a data object, the native payment starts and the activity stays open.
          // Otherwise it finishes with the JSON as its result. A parse failure is only printed,
          // and the activity remains.
          int state = result.optInt("state");
          if ((state == 1) && (data != null))
          {
            wechatZqhyPay(data);
            return;
          }
          exitH5Activity(json, 36868);
          if ((sdkCallBack != null) && ((sdkCallBack instanceof PayCallBack)))
            ((PayCallBack)sdkCallBack).onPayCallBack(json);
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  @JavascriptInterface
  public void wechatPayPaytendCallback(final String json)
  {
    Logger.log("wechatPayPaytendCallback");
    Logger.log("json:" + json);
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          JSONObject result = new JSONObject(json);
          JSONObject data = result.optJSONObject("data");
          int state = result.optInt("state");
          String msg = result.optString("msg");
          if ((state == 1) && (data != null))
          {
            wechatPaytendPay(data);
            return;
          }
          // Unlike the Zqhy path, the result extra carries only the "msg" field, while the
          // callback still gets the full JSON.
          exitH5Activity(msg, 36868);
          if ((sdkCallBack != null) && ((sdkCallBack instanceof PayCallBack)))
            ((PayCallBack)sdkCallBack).onPayCallBack(json);
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  @JavascriptInterface
  public void exitCallback(final String json)
  {
    this.mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        // The activity finishes first. If the JSON fails to parse, no config reset happens and no
        // callback is made.
        exitH5Activity(json, 36869);
        try
        {
          JSONObject result = new JSONObject(json);
          if (result.optInt("state") == 1)
            ConfigManager.getInstance().reset();
          if ((sdkCallBack != null) && ((sdkCallBack instanceof ExitCallBack)))
            ((ExitCallBack)sdkCallBack).onExit(json);
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }

  @JavascriptInterface
  public void jumpOtherApp(String packageName, String className)
  {
    Intent intent = new Intent();
    intent.setClassName(packageName, className);
    // A target inside this app is launched only if it resolves and is exported; otherwise the call
    // returns silently. A target in another package is launched directly, and a missing one is
    // caught.
    if (this.mActivity.getPackageName().equals(packageName))
    {
      ActivityInfo info = intent.resolveActivityInfo(this.mActivity.getPackageManager(), 0);
      if ((info == null) || (!info.exported))
        return;
    }
    try
    {
      this.mActivity.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  private void exitH5Activity(String data, int resultCode)
  {
    Intent intent = new Intent();
    intent.putExtra("callback_data", data);
    // The result is set before finish so it reaches the activity that started this one for a
    // result.
    this.mActivity.setResult(resultCode, intent);
    this.mActivity.finish();
  }

  public void wechatZqhyPay(JSONObject data)
  {
    WechatPayOrder order = WechatPayOrder.fromJson(data);
    // The install check runs first: without a match a toast is shown and the order is ignored. A
    // null order from fromJson also does nothing.
    if (!isWeixinAvilible(this.mActivity))
    {
      Toast.makeText(this.mActivity, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
      return;
    }
    if (order != null)
    {
      SafePayInstaller.getInstance().pay(this.mActivity, order.getPartnerId(), order.getTokenId());
    }
  }

  public void wechatPaytendPay(JSONObject data)
  {
    WechatPayOrder order = WechatPayOrder.fromJson(data);
    if (!isWeixinAvilible(this.mActivity))
    {
      Toast.makeText(this.mActivity, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
      return;
    }
    if (order != null)
    {
      // Passes the order's fields straight to the payment manager.
      WechatPaytendManager.getInstance().pay(this.mActivity, order.getAppId(), order.getPartnerId(), order.getPrepayId(),
          order.getPackageValue(), order.getNonceStr(), order.getTimeStamp(), order.getSign());
    }
  }

  // Checks whether the WeChat app is installed
  public boolean isWeixinAvilible(Context context)
  {
    // Scans the installed package list for an exact package-name match; a null list means false.
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    if (installedPackages != null)
    {
      for (int i = 0; i < installedPackages.size(); i++)
      {
        if (installedPackages.get(i).packageName.equals("com.tencent.mm"))
          return true;
      }
    }
    return false;
  }
}
