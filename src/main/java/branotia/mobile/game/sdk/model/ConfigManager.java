/*
 * Process-wide store for config parsed from server replies. parseInitResponse sets the initialized
 * flag and the GameInfo only on a state of 1, and parseChannelInfo sets ChannelInfo the same way.
 * reset clears all three. getGameInfo stays null until a successful parse, which is why callers
 * check isInitialized first.
 */
package branotia.mobile.game.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private volatile static ConfigManager instance;
    private volatile ChannelInfo channelInfo;
    private static boolean initialized = false;
    private volatile GameInfo gameInfo;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public synchronized GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * 初始化完成的游戏信息
     */
    public void parseInitResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when state is missing or not numeric; the catch below then leaves the
            // earlier flag and GameInfo unchanged.
            if (jsonObject.getInt("state") == 1) {
                setInitialized(true);
                JSONObject json = jsonObject.getJSONObject("data");
                gameInfo = GameInfo.fromJson(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setInitialized(boolean initialized) {
        ConfigManager.initialized = initialized;
    }

    public boolean isInitialized() {
        return ConfigManager.initialized;
    }

    public void parseChannelInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 for a missing state and optJSONObject null for a missing data, so
            // only a reply with state 1 replaces channelInfo.
            if (jsonObject.optInt("state") == 1) {
                channelInfo = ChannelInfo.fromJson(jsonObject.optJSONObject("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void reset() {
        initialized = false;
        gameInfo = null;
        channelInfo = null;
    }
}
