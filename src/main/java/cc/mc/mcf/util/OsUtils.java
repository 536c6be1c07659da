/*
 * Finds a running process's name by scanning ActivityManager's running app processes for the given
 * pid, and returns null when that list is null or no entry matches.
 */
package cc.mc.mcf.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	
	/*
	 * 根据pid获取进程的名字
	 */
	public static String getProcessName(Context cxt, int pid) {
	    ActivityManager am = (ActivityManager) cxt
	                .getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
	    if (runningApps == null) {
	        return null;
	    }
	    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
	        if (procInfo.pid == pid) {
	            return procInfo.processName;
	        }
	    }
	    return null;
	}
}
