/*
 * Sends a pay request to the WeChat app through the WeChat open SDK. The WeChat API object is
 * created and registered with the order's appId on each call, so orders with different app ids
 * each get their own.
 */
package branotia.mobile.game.sdk.pay.wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import branotia.mobile.game.sdk.utils.logger.Logger;

/**
 * Pays a Paytend order through the WeChat app with the WeChat open SDK.
 */
public class WechatPaytendManager {
    private static WechatPaytendManager instance;

    private WechatPaytendManager() {
    }

    public static WechatPaytendManager getInstance() {
        if (instance == null) {
            instance = new WechatPaytendManager();
        }
        return instance;
    }

    public void pay(Activity activity, String appId, String partnerId, String prepayId, String packageValue,
                    String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The app id must be registered before sendReq, or the request is not accepted.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq only reports whether the request was handed to WeChat. The payment's result does
        // not come back through this method.
        Logger.log("wechat pay sendReq:" + api.sendReq(req));
    }
}
