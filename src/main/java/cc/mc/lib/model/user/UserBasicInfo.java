/*
 * Holds one user's profile, account and group-chat settings as a mutable bean: each value sits in
 * a private field, and its getter and setter neither check nor convert anything. Every field is a
 * primitive or a String, so default Java serialization carries the whole object. Until a setter
 * runs, numbers read as 0, flags as false and strings as null. Each boolean can be read through
 * two getters. The nested enum names the building status codes 1 to 3.
 */
package cc.mc.lib.model.user;

import java.io.Serializable;

public class UserBasicInfo implements Serializable{
	/**
	 * Seven distinct int codes, 0 through 6, each naming one updatable profile part by its
	 * constant name. They are plain constants with no link to any field, so any new code must take
	 * an unused value.
	 */
	public static final int UPDATE_AVATOR=0;
	public static final int UPDATE_NICK_NAME=1;
	public static final int UPDATE_ADDRESS=2;
	public static final int UPDATE_HOUSE_TYPE=3;
	public static final int UPDATE_HOUSE_STYLE=4;
	public static final int UPDATE_HOUSE_AREA=5;
	public static final int UPDATE_HOUSE_DECCOM=6;
	/**
	 * HXUserName, HXPassword and Password are stored and returned exactly as set. The class
	 * enforces no relation between them or to Id.
	 */
	private String HXPassword;
	private String HXUserName;
	private String Password;
	public String getHXPassword() {
		return HXPassword;
	}
	public void setHXPassword(String hXPassword) {
		HXPassword = hXPassword;
	}
	public String getHXUserName() {
		return HXUserName;
	}
	public void setHXUserName(String hXUserName) {
		HXUserName = hXUserName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	/**
	 *  用户ID
     */
	public void setId(int id) {
		this.Id = id;
	}
	private int Id;
	/**
	 *  姓名
     */
	public void setName(String name) {
		this.Name = name;
	}
	private String Name;
	/**
	 * 昵称
     */
	public void setNickName(String nickName) {
		this.NickName = nickName;
	}
	private String NickName;
	/**
	 * 城市ID
     */
	public void setCityId(int cityId) {
		this.CityId = cityId;
	}
	private int CityId;
	/**
	 * 城市名称
     */
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}
	private String CityName;
	/**
	 * 城区ID
     */
	public void setCityRegionId(int cityRegionId) {
		this.CityRegionId = cityRegionId;
	}
	private int CityRegionId;
	/**
	 * 城区名称
     */
	public void setCityRegionName(String cityRegionName) {
		this.CityRegionName = cityRegionName;
	}
	private String CityRegionName;
	/**
	 * 楼盘ID
     */
	public void setBuildingId(int buildingId) {
		this.BuildingId = buildingId;
	}
	private int BuildingId;
	/**
	 * 楼盘名称
     */
	public void setBuildingName(String buildingName) {
		this.BuildingName = buildingName;
	}
	private String BuildingName;
	/**
	 * 楼盘认证状态
     */
	public void setBuildingStatus(int buildingStatus) {
		this.BuildingStatus = buildingStatus;
	}
	/**
	 * Stored as a raw int. BuildingStatus.enumValue below maps 1, 2 and 3 to constants and maps
	 * any other value, including the unset 0, to REVIEW. The nested enum of the same name does not
	 * clash, because Java keeps fields and types apart and this.BuildingStatus resolves to this
	 * int.
	 */
	private int BuildingStatus;
	/**
	 * 邮箱地址
     */
	public void setEmail(String email) {
		this.Email = email;
	}
	private String Email;
	/**
	 * 电话号码
     */
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}
	private String Mobile;
	/**
	 * 面积
     */
	public void setArea(int area) {
		this.Area = area;
	}
	private int Area;
	/**
	 * 是否在线
     */
	public void setOnline(boolean online) {
		this.Online = online;
	}
	private boolean Online;
	/**
	 * 成长值
     */
	public void setExpr(int expr) {
		this.Expr = expr;
	}
	private int Expr;
	/**
	 * 头像URL
	 */
	public void setAvatorUrl(String avatorUrl) {
		this.AvatorUrl = avatorUrl;
	}
	private String AvatorUrl;
	/**
	 * 待回复
     */
	public void setStayReplyNumber(int stayReplyNumber) {
		this.StayReplyNumber = stayReplyNumber;
	}
	private int StayReplyNumber;
	/**
	 * 待接受
     */
	public void setStayAcceptNumber(int stayAcceptNumber) {
		this.StayAcceptNumber = stayAcceptNumber;
	}
	private int StayAcceptNumber;
	/**
	 * 待讨论
     */
	public void setStayDiscussNumber(int stayDiscussNumber) {
		this.StayDiscussNumber = stayDiscussNumber;
	}
	private int StayDiscussNumber;
	/**
	 * 最后登录时间
	 */
	public void setLastLoginAt(String lastLoginAt) {
		this.LastLoginAt = lastLoginAt;
	}
	private String LastLoginAt;
	/**
	 * 最后登录设备
     */
	public void setLastLoginDevice(String lastLoginDevice) {
		this.LastLoginDevice = lastLoginDevice;
	}
	private String LastLoginDevice;
	/**
	 * 当前设备是否为上次登录的设备
     */
	public void setIsDeviceSame(int isDeviceSame) {
		this.IsDeviceSame = isDeviceSame;
	}
	/**
	 * An int, unlike the other flags, which are booleans, so callers compare its value rather than
	 * test it as true or false.
	 */
	private int IsDeviceSame;
	/**
	 * 群组ID
     */
	public void setGroupId(String groupId) {
		this.GroupId = groupId;
	}
	private String GroupId;
	/**
	 * 群组名称
     */
	public void setGroupName(String groupName) {
		this.GroupName = groupName;
	}
	private String GroupName;
	/**
	 * 群组头像URL
     */
	public void setGroupUrl(String groupUrl) {
		this.GroupUrl = groupUrl;
	}
	private String GroupUrl;
	/**
	 * 用户是否能发言
     */
	public void setCanSpeak(boolean canSpeak) {
		this.CanSpeak = canSpeak;
	}
	private boolean CanSpeak;
	/**
	 * 用户上传图片是否需要审核
     */
	public void setIsShield(boolean isShield) {
		this.IsShield = isShield;
	}
	private boolean IsShield;
	/**
	 * 用户是否可以看到超出设置时间以上的聊天记录
     */
	public void setCanViewHistory(boolean canViewHistory) {
		this.CanViewHistory = canViewHistory;
	}
	private boolean CanViewHistory;
	/**
	 * 是否有支付密码
     */
	public void setIsHavePayPwd(boolean isHavePayPwd) {
		this.IsHavePayPwd = isHavePayPwd;
	}
	private boolean IsHavePayPwd;

	public int getId() {
		return this.Id;
	}

	public String getName() {
		return this.Name;
	}

	public String getNickName() {
		return this.NickName;
	}

	public int getCityId() {
		return this.CityId;
	}

	public String getCityName() {
		return this.CityName;
	}

	public int getCityRegionId() {
		return this.CityRegionId;
	}

	public String getCityRegionName() {
		return this.CityRegionName;
	}

	public int getBuildingId() {
		return this.BuildingId;
	}

	public String getBuildingName() {
		return this.BuildingName;
	}

	public int getBuildingStatus() {
		return this.BuildingStatus;
	}

	public String getEmail() {
		return this.Email;
	}

	public String getMobile() {
		return this.Mobile;
	}

	public int getArea() {
		return this.Area;
	}

	public boolean getOnline() {
		return this.Online;
	}

	public int getExpr() {
		return this.Expr;
	}

	public String getAvatorUrl() {
		return this.AvatorUrl;
	}

	public int getStayReplyNumber() {
		return this.StayReplyNumber;
	}

	public int getStayAcceptNumber() {
		return this.StayAcceptNumber;
	}

	public int getStayDiscussNumber() {
		return this.StayDiscussNumber;
	}

	public String getLastLoginAt() {
		return this.LastLoginAt;
	}

	public String getLastLoginDevice() {
		return this.LastLoginDevice;
	}

	public int getIsDeviceSame() {
		return this.IsDeviceSame;
	}

	public String getGroupId() {
		return this.GroupId;
	}

	public String getGroupName() {
		return this.GroupName;
	}

	public String getGroupUrl() {
		return this.GroupUrl;
	}
	
	/**
	 * The field behind these accessors is declared further down. Method bodies may refer to
	 * instance fields declared later in the class.
	 */
	public int getIsNeedValidateWhenAddFriend() {
		return IsNeedValidateWhenAddFriend;
	}

	public void setIsNeedValidateWhenAddFriend(int isNeedValidateWhenAddFriend) {
		IsNeedValidateWhenAddFriend = isNeedValidateWhenAddFriend;
	}
	
	public boolean getCanSpeak() {
		return this.CanSpeak;
	}
	public boolean getIsShield() {
		return this.IsShield;
	}
	public boolean getCanViewHistory() {
		return this.CanViewHistory;
	}
	public boolean getIsHavePayPwd() {
		return this.IsHavePayPwd;
	}

	private int IsNeedValidateWhenAddFriend;
	
	/**
	 * Each is* accessor from here on reads the same field as its get* counterpart above, so both
	 * names always agree. For example, isShield and getIsShield both return IsShield.
	 */
	public boolean isOnline() {
		return Online;
	}

	public boolean isCanSpeak() {
		return CanSpeak;
	}

	public boolean isShield() {
		return IsShield;
	}

	public boolean isCanViewHistory() {
		return CanViewHistory;
	}

	public boolean isHavePayPwd() {
		return IsHavePayPwd;
	}

	/**
	 * Building type and decoration style are each an id with a separate name field (BuildingType
	 * with BuildingTypeName, DecoStyle with DecoStyleName). Nothing keeps a pair in step, so
	 * setting the id leaves the old name in place until its own setter is called.
	 */
	public int getBuildingType() {
		return BuildingType;
	}

	public void setBuildingType(int buildingType) {
		BuildingType = buildingType;
	}

	public String getBuildingTypeName() {
		return BuildingTypeName;
	}

	public void setBuildingTypeName(String buildingTypeName) {
		BuildingTypeName = buildingTypeName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getDecoStyle() {
		return DecoStyle;
	}

	public void setDecoStyle(int decoStyle) {
		DecoStyle = decoStyle;
	}

	public String getDecoCorp() {
		return DecoCorp;
	}

	public void setDecoCorp(String decoCorp) {
		DecoCorp = decoCorp;
	}

	public String getDecoStyleName() {
		return DecoStyleName;
	}

	public void setDecoStyleName(String decoStyleName) {
		DecoStyleName = decoStyleName;
	}

	private int BuildingType;
	private String BuildingTypeName;
	private String Address;
	private int DecoStyle;
	private String DecoCorp;
	private String DecoStyleName;
	
	/**
	 * 楼盘作品状态枚举
	 */
	public  enum BuildingStatus {
		REVIEW(1),// 待审核
		SUCCESS(2),// 已通过
		FAILURE(3);// 未通过

		private int mIntValue;

		BuildingStatus(int intValue) {
			mIntValue = intValue;
		}

		public int intValue() {
			return mIntValue;
		}

		/**
		 * Walks values() in declaration order and returns the first constant whose code equals
		 * intValue. Any other code falls back to getDefault. For example, enumValue(3) returns
		 * FAILURE, while enumValue(0) and enumValue(7) both return REVIEW, so after conversion an
		 * unknown code cannot be told apart from a real 1.
		 */
		public static  BuildingStatus enumValue(int intValue) {
			BuildingStatus[] enumValues = values();
			for (BuildingStatus enumValue : enumValues) {
				if (enumValue.intValue() == intValue) {
					return enumValue;
				}
			}
			return getDefault();
		}

		/**
		 * Changing this constant also changes the result of enumValue for every unmatched code.
		 */
		public static  BuildingStatus getDefault() {
			return REVIEW;
		}
	}
}
