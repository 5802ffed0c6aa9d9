/*
 * Turns the pay page's JSON into the fields of a WeChat PayReq plus a token id for the cashier
 * app. A null object gives null, not an empty order. Every missing key gives "" through optString,
 * never null, so the getters never return null on a built order.
 */
package branotia.mobile.game.sdk.pay.wechat;

import org.json.JSONObject;

/**
 * A WeChat pay order as the pay page hands it over: the fields of WeChat's PayReq, and the token
 * id that the safe-pay cashier takes.
 */
public class WechatPayOrder {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String tokenId;

    public static WechatPayOrder fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WechatPayOrder order = new WechatPayOrder();
        order.appId = json.optString("appid");
        order.partnerId = json.optString("partnerid");
        order.prepayId = json.optString("prepayid");
        // The JSON key is "package", which cannot be a Java field name, so it is stored as
        // packageValue, the same name PayReq uses.
        order.packageValue = json.optString("package");
        order.nonceStr = json.optString("noncestr");
        order.timeStamp = json.optString("timestamp");
        order.sign = json.optString("sign");
        // Not part of PayReq. Only the cashier app takes it.
        order.tokenId = json.optString("token_id");
        return order;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getTokenId() {
        return tokenId;
    }
}
