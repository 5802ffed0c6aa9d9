/*
 * Holds the game config from the data object of the init reply; fromJson fills it, and BranotiaApi
 * reads the login, pay and close URLs, the game id and the floating-ball flag.
 */
package branotia.mobile.game.sdk.model;

import org.json.JSONObject;

public class GameInfo {
    private String closeUrl;// 关闭页面
    private String gameId;
    private String gameName;
    private String loginUrl; // 登录
    private String payUrl;//支付
    private String requestUrl;
    private String buoyUrl;
    private boolean showBuoy;

    /**
     * A null object gives an instance with null fields and showBuoy false. Each optString returns
     * an empty string for a missing key, so an absent pay_url makes the pay URL start directly
     * with username/.
     */
    public static GameInfo fromJson(JSONObject json) {
        GameInfo gameInfo = new GameInfo();
        if (json != null) {
            gameInfo.setCloseUrl(json.optString("close_url"));
            gameInfo.setGameId(json.optString("gameid"));
            gameInfo.setGameName(json.optString("gamename"));
            gameInfo.setLoginUrl(json.optString("login_url"));
            gameInfo.setPayUrl(json.optString("pay_url"));
            gameInfo.setRequestUrl(json.optString("request_url"));
            gameInfo.setBuoyUrl(json.optString("buoy_url"));
            // optString turns a number into its text, so both 1 and "1" switch the ball on, while
            // true or 2 leave it off.
            gameInfo.setShowBuoy("1".equals(json.optString("is_show_buoy")));
        }
        return gameInfo;
    }


    public String getCloseUrl() {
        return closeUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }


    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public boolean isShowBuoy() {
        return showBuoy;
    }

    public void setShowBuoy(boolean showBuoy) {
        this.showBuoy = showBuoy;
    }


    public String getBuoyUrl() {
        return buoyUrl;
    }

    public void setBuoyUrl(String buoyUrl) {
        this.buoyUrl = buoyUrl;
    }
}
