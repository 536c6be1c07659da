package cc.mc.lib.utils;

import java.util.Random;

/**
 * String checks of the data layer and the app (cc.mc.mcf.util.StringUtils reaches them by
 * extending this class).
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null, "" and text of whitespace only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * Account names: 4 to 20 letters, digits or underscores.
	 */
	public static boolean isFormatAccount(String str) {
		return str != null && str.matches("[A-Za-z0-9_]{4,20}");
	}

	/**
	 * Passwords: 6 to 20 letters or digits.
	 */
	public static boolean isFormatSecret(String str) {
		return str != null && str.matches("[A-Za-z0-9]{6,20}");
	}

	/**
	 * A number from 100 to 999, shown as the count of online guides.
	 */
	public static String getRandomString() {
		return String.valueOf(100 + new Random().nextInt(900));
	}

	/**
	 * True when the dotted serverVersion is newer than localVersion, comparing part by part as
	 * numbers ("2.10" is newer than "2.9"; a missing part counts as 0). A blank or non-numeric
	 * server version never asks for an update.
	 */
	public static boolean isNeedUpdate(String serverVersion, String localVersion) {
		if (isBlank(serverVersion)) {
			return false;
		}
		String[] server = serverVersion.trim().split("\\.");
		String[] local = isBlank(localVersion) ? new String[0] : localVersion.trim().split("\\.");
		try {
			for (int i = 0; i < Math.max(server.length, local.length); i++) {
				int s = i < server.length ? Integer.parseInt(server[i]) : 0;
				int l = i < local.length ? Integer.parseInt(local[i]) : 0;
				if (s != l) {
					return s > l;
				}
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}
}
