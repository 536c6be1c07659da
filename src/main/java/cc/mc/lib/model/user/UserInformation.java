/*
 * A user profile parsed from JSON on top of whatever BaseModel declares: ids and names for city,
 * region and building, group details, and HX login values. There are only getters, so every value
 * comes from parsing.
 */
package cc.mc.lib.model.user;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class UserInformation extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("NickName")
	private String nickName;
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	@SerializedName("Mobile")
	private String mobile;
	/**
	 * Ids and their names come under separate keys, so a missing id reads as 0 and can sit beside
	 * a non-null name.
	 */
	@SerializedName("CityId")
	private int cityId;
	@SerializedName("CityName")
	private String cityName;
	@SerializedName("CityRegionId")
	private int cityRegionId;
	@SerializedName("CityRegionName")
	private String cityRegionName;
	@SerializedName("BuildingId")
	private int buildingId;
	@SerializedName("BuildingName")
	private String buildingName;
	/**
	 * A raw int whose codes this class does not define.
	 */
	@SerializedName("BuildingStatus")
	private int buildingStatus;
	@SerializedName("GroupId")
	private String groupId;
	@SerializedName("GroupName")
	private String groupName;
	@SerializedName("GroupUrl")
	private String groupUrl;
	/**
	 * The accessors are gethXUserName and gethXPassword, keeping the field's lower-case h.
	 */
	@SerializedName("HXUserName")
	private String hXUserName;
	@SerializedName("HXPassword")
	private String hXPassword;

	public String getNickName() {
		return nickName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getCityRegionId() {
		return cityRegionId;
	}

	public String getCityRegionName() {
		return cityRegionName;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public int getBuildingStatus() {
		return buildingStatus;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupUrl() {
		return groupUrl;
	}

	public String gethXUserName() {
		return hXUserName;
	}

	public String gethXPassword() {
		return hXPassword;
	}
}
