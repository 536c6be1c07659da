/*
 * Hex MD5 of a string through MD5.encode, either upper-cased under a fixed locale or returned
 * lower-case.
 */
package cc.mc.lib.utils;

import java.util.Locale;

public class EncodeUtil {

	/**
	 * Upper-case hex MD5.
	 */
	public static String getMD5(String str) {
		return MD5.encode(str).toUpperCase(Locale.US);
	}

	public static String getMD5LowerCase(String str) {
		return MD5.encode(str);
	}
}
