/*
 * Builds storage path strings for the public pictures directory, the app's external files
 * directory and subfolders under MC_User at the external storage root. GLOBAL_EXTERNAL is computed
 * once, when the class loads, and no directory is created here.
 */
package cc.mc.mcf.util;

import android.content.Context;
import android.os.Environment;

public class PathUtils {

    public final static String GLOBAL_EXTERNAL = PathUtils.globalExternal();

    public static String externalPublicPictures() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    private static String globalExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MC_User";
    }

    public static String externalFCLog() {
        return GLOBAL_EXTERNAL + "/FC";
    }

    public static String externalPictures() {
        return GLOBAL_EXTERNAL + "/Cache/Pictures";
    }

    public static String externalEnteredLog() {
        return GLOBAL_EXTERNAL + "/Entered";
    }

    public static String camera() {
        return GLOBAL_EXTERNAL + "/Camera";
    }

    public static String externalUploadImage(Context context) {
    	return context.getExternalFilesDir(null).toString();
    }

}
