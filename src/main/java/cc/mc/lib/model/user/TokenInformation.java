/*
 * Parses one Token string from JSON; it is null when the key is absent.
 */
package cc.mc.lib.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Token")
	private String token;

	public String getToken() {
		return token;
	}
}
