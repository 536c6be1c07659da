/*
 * Reads this app's own PackageInfo on each call and returns its version name or code.
 */
package cc.mc.mcf.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息（版本名、版本号）
 */
public class PackageUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback when the lookup fails: an empty PackageInfo, so versionName is null and
            // versionCode is 0.
            return new PackageInfo();
        }
    }

    public static String getPackageVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getPackageVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
