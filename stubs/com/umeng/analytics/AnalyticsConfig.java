// Stand-in for Umeng analytics' AnalyticsConfig (not rebuilt): the app key and channel are not used.
package com.umeng.analytics;

public class AnalyticsConfig {
    private AnalyticsConfig() {
    }

    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }
}
