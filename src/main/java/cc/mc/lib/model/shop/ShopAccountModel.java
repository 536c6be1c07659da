/*
 * Read-only shop account parsed by Gson: user and display names, avatar, the shop it belongs to, a
 * role code and an on-duty flag.
 */
package cc.mc.lib.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopAccountModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("UserName")
	private String userName;
	@SerializedName("NickName")
	private String nickName;
	@SerializedName("RealName")
	private String realName;
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	/**
	 * ShopId and Role are ints and IsOnduty a boolean, so missing keys read as 0 and false.
	 */
	@SerializedName("ShopId")
	private int shopId;
	@SerializedName("ShopName")
	private String shopName;
	/**
	 * Role is a bare int code; this class defines no names for its values.
	 */
	@SerializedName("Role")
	private int role;
	@SerializedName("IsOnduty")
	private boolean isOnduty;

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public int getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public int getRole() {
		return role;
	}

	public boolean isOnduty() {
		return isOnduty;
	}
}
