// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.util;

import java.util.Locale;

public class DateUtils {
    /** Two message times closer than this (ms) share one time stamp in the chat list. */
    private static final long CLOSE_ENOUGH = 30 * 1000;

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH;
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String toTimeBySecond(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
