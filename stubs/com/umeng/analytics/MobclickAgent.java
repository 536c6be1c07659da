// Stand-in for Umeng analytics' MobclickAgent (not rebuilt): page and session reports are dropped.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method is empty here, so nothing is counted or sent.
 */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
