/*
 * Parses a user's name, nickname and avatar URL from JSON and has only getters. The key here is
 * Name rather than the UserName used elsewhere, and absent keys read as null.
 */
package cc.mc.lib.model.tuliao.custom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomMsgUserModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Name")
	private String name;
	@SerializedName("NickName")
	private String nickName;
	@SerializedName("AvatorUrl")
	private String avatorUrl;

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}
}
