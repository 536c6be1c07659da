/*
 * Picks the build's environment from integer resources and loads that environment's string array
 * into static fields that the rest of the app reads. Map and chat keys, by contrast, are read
 * straight from string resources on each call. init must run before any getter that returns a
 * stored field, because those fields stay null until then.
 */
package cc.mc.mcf.config;

import cc.mc.mcf.R;
import cc.mc.mcf.util.Logger;
import cc.mc.mcf.util.ResourceUtils;

import com.umeng.analytics.AnalyticsConfig;

public class Config {
	
	private static final int BASE_URL = 0;
	private static final int UMENG_ANALYTICS_APP_KEY = 1;
	private static final int UMENG_ANALYTICS_CHANNEL = 2;
	private static final int HTML_BASE_URL = 3;
	private static final int UPDATE_BASE_URL = 4;
	
	private static String baseUrl;
	private static String umAnalyticsAppKey;
	private static String umAnalyticsChannel;
	private static String htmlBaseUrl;
	private static String updateBaseUrl;

	public static void init() {
		int environment = ResourceUtils.getInteger(R.integer.environment);
		int env_steady = ResourceUtils.getInteger(R.integer.env_steady);
		int env_product = ResourceUtils.getInteger(R.integer.env_product);
		
		// The dev array is the fallback whenever the environment integer matches neither the
		// steady value nor the product value.
		int envArrayId = R.array.env_dev;
		
		if (environment == env_steady) {
			envArrayId = R.array.env_steady;
		}
		else if (environment == env_product) {
			envArrayId = R.array.env_product;
			
			// 生产环境下关闭logger
			Logger.setDebug(false);
		}
		
		// Each environment array is read by position (base URL, Umeng app key, Umeng channel, web
		// pages' base URL, update host), so it needs these five entries in this order.
		String[] arrEnvironment = ResourceUtils.getStringArray(envArrayId);
		baseUrl = arrEnvironment[BASE_URL];
		umAnalyticsAppKey = arrEnvironment[UMENG_ANALYTICS_APP_KEY];
		// The Umeng key and channel are passed to AnalyticsConfig as soon as they are read, not
		// only stored for the getters.
		AnalyticsConfig.setAppkey(umAnalyticsAppKey);
		umAnalyticsChannel = arrEnvironment[UMENG_ANALYTICS_CHANNEL];
		AnalyticsConfig.setChannel(umAnalyticsChannel);
		htmlBaseUrl = arrEnvironment[HTML_BASE_URL];
		updateBaseUrl = arrEnvironment[UPDATE_BASE_URL];
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String getHtmlBaseUrl() {
		return htmlBaseUrl;
	}

	public static String getUpdateBaseUrl() {
		return updateBaseUrl;
	}

	public static String getUmAnalyticsAppKey() {
		return umAnalyticsAppKey;
	}

	public static String getUmAnalyticsChannel() {
		return umAnalyticsChannel;
	}

	public static String getBdMapKey() {
		return ResourceUtils.getString(R.string.bd_map_key);
	}

	public static String getBDMapServiceKey() {
		return ResourceUtils.getString(R.string.bd_map_service_key);
	}
	
	public static int getBDMapLBSGeoTableId() {
		// The geotable id is kept as a string resource and parsed on every call, so a value that
		// is not a whole number throws NumberFormatException.
		return Integer.parseInt(ResourceUtils.getString(R.string.bd_map_geotable_id));
	}
	
	public static String getHxAppKey() {
		return ResourceUtils.getString(R.string.hx_app_key_value);
	}
	
}
