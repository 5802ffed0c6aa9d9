/* Stand-in for the QuickSDK host framework (not served by any registry): only what this plug-in and its game call. */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's settings, which the game sets before it starts the adapters: quicksdk_channel_name,
 * channel_pid, channel_app_key, channel_type and product_code.
 */
public class AppConfig {
	private static final AppConfig INSTANCE = new AppConfig();
	private final Map<String, String> values = new HashMap<String, String>();

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public void setConfigValue(String key, String value) {
		values.put(key, value);
	}

	public String getConfigValue(String key) {
		return values.get(key);
	}

	public String getChannelType() {
		return getConfigValue("channel_type");
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}
}
