/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. The
 * network is fetched anew on each call, so each result follows the current network rather than a
 * cached state.
 */
package cc.mc.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public enum NetWorkType {
		NONE, WIFI, MOBILE
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network gives null, which makes every check below return
		// false and isNetworkOff return true.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkOn(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkOff(Context context) {
		return !isNetworkOn(context);
	}

	public static boolean isWifiOn(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Needs a connected network of type WIFI. A connected network of another type, such as
		// ethernet, is false here and in isMobileOn, while isNetworkOn returns true.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileOn(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
