/*
 * Resolves resource ids through the application object from McApp.getMcApp(), so callers need no
 * Context, but that application must exist before any call.
 */
package cc.mc.mcf.util;

import android.graphics.drawable.Drawable;

import cc.mc.mcf.McApp;

/**
 * 通过应用上下文读取资源
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return McApp.getMcApp().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return McApp.getMcApp().getResources().getStringArray(resId);
    }

    public static int getInteger(int resId) {
        return McApp.getMcApp().getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        return McApp.getMcApp().getResources().getColor(resId);
    }

    /**
     * Same result as getColor; the color and drawable lookups use Resources calls that take no
     * theme.
     */
    public static int getColorFromResource(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return McApp.getMcApp().getResources().getDrawable(resId);
    }
}
