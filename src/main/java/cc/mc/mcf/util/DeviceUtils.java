/*
 * Builds a UUID-form device string from the telephony device ID, using the current time in
 * milliseconds instead when that ID is empty.
 */
package cc.mc.mcf.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {

    public static String getUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = tm.getDeviceId();
        if (StringUtils.isEmpty(tmDevice)) {
            tmDevice = "" + System.currentTimeMillis();
        }

        // Both UUID halves come only from the string's hashCode, so equal IDs give equal results,
        // while the time fallback changes from call to call.
        UUID deviceUuid = new UUID(tmDevice.hashCode(), ((long) tmDevice
                .hashCode() << 32) | tmDevice.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }
}
