/*
 * Forwards d and e messages to android.util.Log only while the static flag is set; it starts true
 * until setDebug(false).
 */
package cc.mc.mcf.util;

import android.util.Log;

/**
 * 日志工具，生产环境下由Config关闭
 */
public class Logger {

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
