/*
 * A read-only brief profile of a user parsed from JSON. There are only getters, so every value
 * comes from parsing, and keys missing from the response leave strings null and the flag zero.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBriefInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("UserName")
	private String userName;
	/**
	 * The key here is UserNickName, not the NickName key used by the contact models, so the same
	 * JSON does not fill both.
	 */
	@SerializedName("UserNickName")
	private String userNickName;
	@SerializedName("UserFirstName")
	private String userFirstName;
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	@SerializedName("Address")
	private String address;
	@SerializedName("CityName")
	private String cityName;
	@SerializedName("CityRegionName")
	private String cityRegionName;
	@SerializedName("Mobile")
	private String mobile;
	@SerializedName("ShopPosition")
	private String shopPosition;
	@SerializedName("Mall")
	private String mall;
	/**
	 * An int, so Gson expects a number under this key; it matches the int column of TMcUserContact
	 * and can be copied across directly.
	 */
	@SerializedName("IsValidateWhenAddFriend")
	private int isValidateWhenAddFriend;

	public String getUserName() {
		return userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public String getAddress() {
		return address;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityRegionName() {
		return cityRegionName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getShopPosition() {
		return shopPosition;
	}

	public String getMall() {
		return mall;
	}

	public int getIsValidateWhenAddFriend() {
		return isValidateWhenAddFriend;
	}
}
