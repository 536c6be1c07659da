/*
 * Profile record for one user, filled from JSON whose capitalised keys Gson's @SerializedName
 * binds to lower-camel fields: nickname, city, region and building, contact details, online state
 * and an Expr counter, avatar, three pending-item counts, last login data, chat group data and
 * permission flags. The id and name values live in fields inherited from BaseModel; the overrides
 * here read and write those inherited fields directly. The all-arguments constructor assigns every
 * field, inherited ones included, and each accessor only stores or returns its value.
 */
package cc.mc.lib.model.user;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class UserBasic extends BaseModel {

    private static final long serialVersionUID = 8528587097822944492L;
    /*** 昵称 */
    @SerializedName("NickName")
    private String cickName;
    /*** 所在城市Id */
    @SerializedName("CityId")
    private int cityId;
    /*** 所在城市 */
    @SerializedName("CityName")
    private String cityName;
    /*** 所在区域Id */
    @SerializedName("CityRegionId")
    private int cityRegionId;
    /*** 所在区域 */
    @SerializedName("CityRegionName")
    private String cityRegionName;
    /*** 所在商圈 */
    @SerializedName("BuildingId")
    private int buildingId;
    /**
     * buildingName and buildingId are set independently; nothing here keeps the name matching the
     * id.
     */
    @SerializedName("BuildingName")
    private String buildingName;
    /*** 电子邮箱 */
    @SerializedName("Email")
    private String email;
    /*** 手机 */
    @SerializedName("Mobile")
    private String mobile;

    /*** 面积 */
    @SerializedName("Area")
    private double area;
    /*** 是否在线*/
    @SerializedName("Online")
    private boolean online;
    /**
     * Plain int bound to the Expr key, returned as stored with no range check.
     */
    @SerializedName("Expr")
    private int expr;
    /*** 头像 */
    @SerializedName("AvatorUrl")
    private String avatorUrl;
    /** 等待回复数量 */
    @SerializedName("StayReplyNumber")
    private int stayReplyNumber;
    /** 等待接受数量 */
    @SerializedName("StayAcceptNumber")
    private int stayAcceptNumber;
    /** 等待讨论数量 */
    @SerializedName("StayDiscussNumber")
    private int stayDiscussNumber;
    /** 登录时间 */
    @SerializedName("LastLoginAt")
    private String lastLoginAt;
    /** 登录设备 */
    @SerializedName("LastLoginDevice")
    private String lastLoginDevice;
    /** 是否登录设备相同 */
    @SerializedName("IsDeviceSame")
    private int isDeviceSame;
    /**融云用户所在组Id*/
    @SerializedName("GroupId")
    private String groupId;
    /**融云用户所在组名称*/
    @SerializedName("GroupName")
    private String groupName;
    /**融云用户所在组URL*/
    @SerializedName("GroupUrl")
    private String groupUrl;
    /**用户所在房间是否可发言*/
    @SerializedName("CanSpeak")
    private boolean canSpeak;
    /**是否禁言*/
    @SerializedName("IsShield")
    private boolean isShield;

    /**
     * 用户 是否有无历史消息查看权限
     */
    @SerializedName("CanViewHistory")
    private boolean canViewHistory;
    /**
     * 此用户是否已经设置支付密码
     */
    @SerializedName("IsHavePayPwd")
    private boolean isHavePayPwd;

    /**
     * Returns the inherited id field, so reading it through a BaseModel reference or through
     * UserBasic gives the same value.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the inherited name field, which is separate from cickName: the JSON key NickName
     * fills cickName, not name.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the field bound to NickName; write it through setCickName, since setName writes a
     * different field.
     */
    public String getCickName() {
        return cickName;
    }

    public void setCickName(String cickName) {
        this.cickName = cickName;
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
     * Stored as a double, so compare it with a tolerance rather than ==.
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
     * Static, so it returns the class constant, not per-object data.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * The three pending counts below are independent ints, each 0 until set, and nothing here
     * totals them.
     */
    public int getStayReplyNumber() {
        return stayReplyNumber;
    }

    public void setStayReplyNumber(int stayReplyNumber) {
        this.stayReplyNumber = stayReplyNumber;
    }

    public int getStayAcceptNumber() {
        return stayAcceptNumber;
    }

    public void setStayAcceptNumber(int stayAcceptNumber) {
        this.stayAcceptNumber = stayAcceptNumber;
    }

    public int getStayDiscussNumber() {
        return stayDiscussNumber;
    }

    public void setStayDiscussNumber(int stayDiscussNumber) {
        this.stayDiscussNumber = stayDiscussNumber;
    }

    /**
     * Login time is kept as text; no date parsing or format check happens here.
     */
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
     * An int rather than a boolean, unlike the other flags; this class defines no codes for it, so
     * callers compare raw numbers.
     */
    public int getIsDeviceSame() {
        return isDeviceSame;
    }

    public void setIsDeviceSame(int isDeviceSame) {
        this.isDeviceSame = isDeviceSame;
    }

    /**
     * Group id is a String, while the city, region and building ids are ints.
     */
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

    /**
     * canSpeak and isShield are stored separately; neither is derived from the other, and nothing
     * here updates one when the other changes.
     */
    public boolean isCanSpeak() {
        return canSpeak;
    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setIsShield(boolean isShield) {
        this.isShield = isShield;
    }

    /**
     * Defaults to false until set, like every boolean flag in this class, so an unset object
     * reports false here.
     */
    public boolean isCanViewHistory() {
        return canViewHistory;
    }

    public void setCanViewHistory(boolean canViewHistory) {
        this.canViewHistory = canViewHistory;
    }

    public boolean isHavePayPwd() {
        return isHavePayPwd;
    }

    /**
     * The parameter lacks the field's is prefix, so the assignment needs no this qualifier.
     */
    public void setIsHavePayPwd(boolean havePayPwd) {
        isHavePayPwd = havePayPwd;
    }

    /**
     * Takes 28 positional values in field order, starting with the inherited id and name. Runs of
     * same-typed parameters, such as the three pending counts, the three group strings and the
     * four trailing booleans, still compile when swapped, so check the order at each call.
     */
    public UserBasic(int id, String name, String cickName, int cityId, String cityName, int cityRegionId, String cityRegionName, int buildingId, String buildingName, String email, String mobile, double area, boolean online, int expr, String avatorUrl, int stayReplyNumber, int stayAcceptNumber, int stayDiscussNumber, String lastLoginAt, String lastLoginDevice, int isDeviceSame, String groupId, String groupName, String groupUrl, boolean canSpeak, boolean isShield, boolean canViewHistory, boolean isHavePayPwd) {
        // id and name are inherited BaseModel fields, assigned here like the class's own.
        this.id = id;
        this.name = name;
        this.cickName = cickName;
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
        this.stayReplyNumber = stayReplyNumber;
        this.stayAcceptNumber = stayAcceptNumber;
        this.stayDiscussNumber = stayDiscussNumber;
        this.lastLoginAt = lastLoginAt;
        this.lastLoginDevice = lastLoginDevice;
        this.isDeviceSame = isDeviceSame;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUrl = groupUrl;
        this.canSpeak = canSpeak;
        this.isShield = isShield;
        this.canViewHistory = canViewHistory;
        // Every field of the class is assigned, so none keeps its default after this constructor.
        this.isHavePayPwd = isHavePayPwd;
    }
}
