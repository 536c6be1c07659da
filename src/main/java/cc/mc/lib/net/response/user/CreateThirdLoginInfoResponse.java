/*
 * Holds the reply to creating a third-party login. Gson maps "Body" into the inner Body, a flat
 * profile of the user: identity, city and building, contact details, chat-account name and
 * credentials, group, permission flags, a TokenInformation object and a few counters. Both classes
 * also have constructors, so code can build a response by hand by passing a Body built with its
 * long constructor into CreateThirdLoginInfoResponse. Fields set by neither the constructor nor
 * the JSON keep Java defaults of 0, false or null.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.TokenInformation;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 创建第三方登录信息
 */
public class CreateThirdLoginInfoResponse extends BaseResponse {

	/**
	 * Null when the JSON lacks "Body"; the constructor below also sets it.
	 */
	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * The only constructor declared, so code building one by hand must hand over the Body, and a
	 * null argument is stored as is.
	 */
	public CreateThirdLoginInfoResponse(Body body) {
		this.body = body;
	}

	/**
	 * A non-static inner class, so creating one directly needs an enclosing
	 * CreateThirdLoginInfoResponse instance, as in response.new Body(...).
	 */
	public class Body {

		/**
		 * Read from "IsSucceed" and exposed as isSucceed() and setSucceed(boolean), without the
		 * field's "is" repeated.
		 */
		@SerializedName("IsSucceed")
		private boolean isSucceed;

		@SerializedName("Id")
		private int id;

		@SerializedName("Name")
		private String name;

		@SerializedName("NickName")
		private String nickName;

		/**
		 * Each id here is paired with a name read from its own key; nothing in this class looks
		 * one up from the other.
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
		
		/**
		 * 栋楼名称
		 */
		@SerializedName("BuildingName")
		private String buildingName;

		/**
		 * 邮箱
		 */
		@SerializedName("Email")
		private String email;

		/**
		 * 手机号
		 */
		@SerializedName("Mobile")
		private String mobile;

		/**
		 * 面积
		 */
		@SerializedName("Area")
		private double area;

		/**
		 * 是否在线
		 */
		@SerializedName("Online")
		private boolean online;

		/**
		 * 积分
		 */
		@SerializedName("Expr")
		private int expr;

		/**
		 * 头像
		 */
		@SerializedName("AvatorUrl")
		private String avatorUrl;

		/**
		 * 环信用户名
		 */
		@SerializedName("HXUserName")
		private String hXUserName;

		/**
		 * 环信密码
		 */
		@SerializedName("HXPassword")
		private String hXPassword;

		/**
		 * 环信昵称
		 */
		@SerializedName("HXNickName")
		private String hXNickName;

		/**
		 * 上次登录时间
		 */
		@SerializedName("LastLoginAt")
		private String lastLoginAt;

		/**
		 * 上次登录设备
		 */
		@SerializedName("LastLoginDevice")
		private String lastLoginDevice;

		/**
		 * 是否为同一设备
		 */
		@SerializedName("IsDeviceSame")
		private int isDeviceSame;

		/**
		 * 用户心仪环信群组ID
		 */
		@SerializedName("GroupId")
		private String groupId;

		/**
		 * 用户心仪环信群组名称
		 */
		@SerializedName("GroupName")
		private String groupName;

		/**
		 * 用户心仪环信群组头像URL
		 */
		@SerializedName("GroupUrl")
		private String groupUrl;

		/**
		 * 是否已有支付密码
		 */
		@SerializedName("IsHavePayPwd")
		private boolean isHavePayPwd;
		
		/**
		 * 用户提交审核状态
		 */
		@SerializedName("BuildingStatus")
		private int buildingStatus;
		
		/**
		 * 是否可以说话，true：可以说话，false：不可以说话，被禁言了
		 */
		@SerializedName("CanSpeak")
		private boolean canSpeak;
		
		/**
		 * 是否被屏蔽，true：被屏蔽，false：未被屏蔽
		 */
		@SerializedName("IsShield")
		private boolean isShield;
		
		/**
		 * 是否可查阅历史，true:可以，false:不可以
		 */
		@SerializedName("CanViewHistory")
		private boolean canViewHistory;
		
		/**
		 * token信息
		 */
		@SerializedName("TokenInfo")
		private TokenInformation tokenInfo;
		
		private int  AcceptNumber;
		
		//同意被添加为朋友时是否需要验证
		private int IsNeedValidateWhenAddFriend;
		
		/**
		 * The constructor does not set AcceptNumber, so a hand-built Body holds 0 until
		 * setAcceptNumber is called.
		 */
		public int getAcceptNumber() {
            return AcceptNumber;
        }

        public void setAcceptNumber(int acceptNumber) {
            this.AcceptNumber = acceptNumber;
        }
		
		/**
		 * Not among the constructor's parameters, so a hand-built Body reports 0 until
		 * setBuildingStatus is called; from JSON it comes from "BuildingStatus".
		 */
		public int getBuildingStatus() {
			return buildingStatus;
		}

		public void setBuildingStatus(int buildingStatus) {
			this.buildingStatus = buildingStatus;
		}

		/**
		 * Copies each argument into its field in parameter order. buildingStatus, AcceptNumber,
		 * IsNeedValidateWhenAddFriend and isBindMobile have no parameter and keep 0 or false. Many
		 * neighbouring parameters share a type, so arguments must follow the list exactly; for
		 * example, the booleans canSpeak, isShield and canViewHistory would swap silently if
		 * misordered.
		 */
		public Body(boolean isSucceed, int id, String name, String nickName,
				int cityId, String cityName, int cityRegionId,
				String cityRegionName, int buildingId,String buildingName, String email,
				String mobile, double area, boolean online, int expr,
				String avatorUrl, String hXUserName, String hXPassword,
				String hXNickName, String lastLoginAt, String lastLoginDevice,
				int isDeviceSame, String groupId, String groupName,
				String groupUrl, boolean isHavePayPwd, boolean canSpeak,boolean isShield,boolean canViewHistory,
				TokenInformation tokenInfo) {
			// Calls Object's no-argument constructor, which Java would insert anyway.
			super();
			this.isSucceed = isSucceed;
			this.id = id;
			this.name = name;
			this.nickName = nickName;
			this.cityId = cityId;
			this.cityName = cityName;
			this.cityRegionId = cityRegionId;
			this.cityRegionName = cityRegionName;
			this.buildingId = buildingId;
			this.buildingName = buildingName;
			this.email = email;
			this.mobile = mobile;
			this.area = area;
			this.online = online;
			this.expr = expr;
			this.avatorUrl = avatorUrl;
			this.hXUserName = hXUserName;
			this.hXPassword = hXPassword;
			this.hXNickName = hXNickName;
			this.lastLoginAt = lastLoginAt;
			this.lastLoginDevice = lastLoginDevice;
			this.isDeviceSame = isDeviceSame;
			this.groupId = groupId;
			this.groupName = groupName;
			this.groupUrl = groupUrl;
			this.isHavePayPwd = isHavePayPwd;
			this.canSpeak = canSpeak;
			this.isShield = isShield;
			this.canViewHistory = canViewHistory;
			this.tokenInfo = tokenInfo;
		}

		/**
		 * Returns the TokenInformation read from "TokenInfo", or null if the key was absent or the
		 * constructor was given null.
		 */
		public TokenInformation getTokenInfo() {
			return tokenInfo;
		}

		public void setTokenInfo(TokenInformation tokenInfo) {
			this.tokenInfo = tokenInfo;
		}

		public boolean isCanSpeak() {
			return canSpeak;
		}

		public void setCanSpeak(boolean canSpeak) {
			this.canSpeak = canSpeak;
		}

		/**
		 * The getter and setter drop the field's "is" prefix, so the property reads isShield() and
		 * setShield(boolean); isSucceed and isHavePayPwd follow the same pattern.
		 */
		public boolean isShield() {
			return isShield;
		}

		public void setShield(boolean isShield) {
			this.isShield = isShield;
		}

		public boolean isCanViewHistory() {
			return canViewHistory;
		}

		public void setCanViewHistory(boolean canViewHistory) {
			this.canViewHistory = canViewHistory;
		}

		public String getLastLoginAt() {
			return lastLoginAt;
		}

		public void setLastLoginAt(String lastLoginAt) {
			this.lastLoginAt = lastLoginAt;
		}

		public String getLastLoginDevice() {
			return lastLoginDevice;
		}

		public void setLastLoginDevice(String lastLoginDevice) {
			this.lastLoginDevice = lastLoginDevice;
		}

		/**
		 * Kept as an int rather than a boolean, so callers compare numbers; the values come from
		 * the server and are not checked here.
		 */
		public int getIsDeviceSame() {
			return isDeviceSame;
		}

		public void setIsDeviceSame(int isDeviceSame) {
			this.isDeviceSame = isDeviceSame;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getGroupUrl() {
			return groupUrl;
		}

		public void setGroupUrl(String groupUrl) {
			this.groupUrl = groupUrl;
		}

		public boolean isSucceed() {
			return isSucceed;
		}

		public void setSucceed(boolean isSucceed) {
			this.isSucceed = isSucceed;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public int getCityRegionId() {
			return cityRegionId;
		}

		public void setCityRegionId(int cityRegionId) {
			this.cityRegionId = cityRegionId;
		}

		public String getCityRegionName() {
			return cityRegionName;
		}

		public void setCityRegionName(String cityRegionName) {
			this.cityRegionName = cityRegionName;
		}

		public int getBuildingId() {
			return buildingId;
		}

		public void setBuildingId(int buildingId) {
			this.buildingId = buildingId;
		}
		
		public String getBuildingName() {
			return buildingName;
		}
		
		public void setBuildingName(String buildingName) {
			this.buildingName = buildingName;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		/**
		 * Arrives as a double, and a missing key leaves 0.0.
		 */
		public double getArea() {
			return area;
		}

		public void setArea(double area) {
			this.area = area;
		}

		public boolean isOnline() {
			return online;
		}

		public void setOnline(boolean online) {
			this.online = online;
		}

		public int getExpr() {
			return expr;
		}

		public void setExpr(int expr) {
			this.expr = expr;
		}

		public String getAvatorUrl() {
			return avatorUrl;
		}

		public void setAvatorUrl(String avatorUrl) {
			this.avatorUrl = avatorUrl;
		}

		/**
		 * The accessors keep the field's lowercase h, so they read gethXUserName and sethXUserName
		 * rather than getHXUserName.
		 */
		public String gethXUserName() {
			return hXUserName;
		}

		public void sethXUserName(String hXUserName) {
			this.hXUserName = hXUserName;
		}

		/**
		 * Hands back the stored string as is; this class does no encoding of it.
		 */
		public String gethXPassword() {
			return hXPassword;
		}

		public void sethXPassword(String hXPassword) {
			this.hXPassword = hXPassword;
		}

		public String gethXNickName() {
			return hXNickName;
		}

		public void sethXNickName(String hXNickName) {
			this.hXNickName = hXNickName;
		}

		public boolean isHavePayPwd() {
			return isHavePayPwd;
		}

		public void setHavePayPwd(boolean isHavePayPwd) {
			this.isHavePayPwd = isHavePayPwd;
		}

		/**
		 * Reads isBindMobile, the field declared at the end of Body; its setter is named
		 * setIsBindMobile, unlike setHavePayPwd for isHavePayPwd.
		 */
		public boolean isBindMobile() {
			return isBindMobile;
		}

		public void setIsBindMobile(boolean isBindMobile) {
			this.isBindMobile = isBindMobile;
		}
		
		public int getIsNeedValidateWhenAddFriend() {
            return IsNeedValidateWhenAddFriend;
        }

        public void setIsNeedValidateWhenAddFriend(int isNeedValidateWhenAddFriend) {
            this.IsNeedValidateWhenAddFriend = isNeedValidateWhenAddFriend;
        }

        /**
         * Declared after the methods that use it, which Java allows; Gson fills it from
         * "IsBindMobile" regardless of position, and the constructor leaves it false.
         */
        @SerializedName("IsBindMobile")
		private boolean isBindMobile;
	}

}
