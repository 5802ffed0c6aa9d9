/*
 * Builds the logged-in user from the login page's JSON, keeping only username and token. With a
 * null object both fields stay null. A missing key gives "" through optString.
 */
package branotia.mobile.game.sdk.model;

import org.json.JSONObject;

/**
 * The logged-in user, as the login page hands it back.
 */
public class ChannelInfo {
    private String username;
    private String token;

    public static ChannelInfo fromJson(JSONObject json) {
        ChannelInfo channelInfo = new ChannelInfo();
        if (json != null) {
            channelInfo.username = json.optString("username");
            channelInfo.token = json.optString("token");
        }
        return channelInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
