/*
 * Lower-case hex MD5 of a string's UTF-8 bytes, always 32 characters long.
 */
package cc.mc.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of str.
	 */
	public static String encode(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing in 0x100 forces three hex digits and substring(1) keeps the last two, so
				// byte 0x0a gives "10a" and then "0a", keeping the leading zero.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
