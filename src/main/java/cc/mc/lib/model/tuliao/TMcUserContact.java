/*
 * A contact that is both an ORMLite row and a Gson-parsed object. Each server field carries a
 * @SerializedName key as well as a @DatabaseField column, so a parsed instance can be stored as
 * is. pinyin and sortletter have only a column, so only their setters fill them. TShopContact
 * extends this class, and ORMLite and Gson both include superclass fields, so every column here
 * also appears in that table.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row of an owner contact, keyed by the lower-cased user name. pinyin and sortletter are
 * computed on the device for sorting and have no JSON key.
 */
@DatabaseTable(tableName = "mc_user_contact")
public class TMcUserContact implements Serializable {
	/**
	 * Fixed at 1 so that serialized copies stay readable when fields change; changing it makes
	 * instances serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key: ORMLite createOrUpdate and queryForId match on user_name, so two contacts with
	 * the same name share one row, while names that differ only in letter case are separate rows
	 * under SQLite's default exact comparison.
	 */
	@DatabaseField(id = true, columnName = "user_name")
	@SerializedName("UserName")
	private String userName;
	@DatabaseField(columnName = "nick_name")
	@SerializedName("NickName")
	private String nickName;
	@DatabaseField(columnName = "avator_url")
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	@DatabaseField(columnName = "remark")
	@SerializedName("Remark")
	private String remark;
	/**
	 * Can be decoded with TUserContact.UserType.enumValue: 1 gives MC_USER, 2 gives SHOP_USER, and
	 * any other value gives MC_USER.
	 */
	@DatabaseField(columnName = "user_type")
	@SerializedName("UserType")
	private int userType;
	/**
	 * The JSON key is RelationshipType while the column is relationship; renaming the key breaks
	 * parsing, and renaming the column breaks existing queries.
	 */
	@DatabaseField(columnName = "relationship")
	@SerializedName("RelationshipType")
	private int relationship;
	@DatabaseField(columnName = "building_name")
	@SerializedName("BuildingName")
	private String buildingName;
	@DatabaseField(columnName = "address")
	@SerializedName("Address")
	private String address;
	@DatabaseField(columnName = "city_name")
	@SerializedName("CityName")
	private String cityName;
	@DatabaseField(columnName = "city_region_name")
	@SerializedName("CityRegionName")
	private String cityRegionName;
	@DatabaseField(columnName = "mobile")
	@SerializedName("Mobile")
	private String mobile;
	@DatabaseField(columnName = "shop_position")
	@SerializedName("ShopPosition")
	private String shopPosition;
	/**
	 * An int, so Gson reads this key as a number; a JSON true or false under it would fail to
	 * parse.
	 */
	@DatabaseField(columnName = "is_validate_when_add_friend")
	@SerializedName("IsValidateWhenAddFriend")
	private int isValidateWhenAddFriend;
	/**
	 * Has no JSON key, so parsing leaves it null, and a row saved before setPinyin is called
	 * stores null in this column.
	 */
	@DatabaseField(columnName = "pinyin")
	private String pinyin;
	/**
	 * Also filled only on the device; an ascending ORDER BY on it puts rows with null first in
	 * SQLite.
	 */
	@DatabaseField(columnName = "sortletter")
	private String sortletter;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getRelationship() {
		return relationship;
	}

	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityRegionName() {
		return cityRegionName;
	}

	public void setCityRegionName(String cityRegionName) {
		this.cityRegionName = cityRegionName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getShopPosition() {
		return shopPosition;
	}

	public void setShopPosition(String shopPosition) {
		this.shopPosition = shopPosition;
	}

	public int getIsValidateWhenAddFriend() {
		return isValidateWhenAddFriend;
	}

	public void setIsValidateWhenAddFriend(int isValidateWhenAddFriend) {
		this.isValidateWhenAddFriend = isValidateWhenAddFriend;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getSortletter() {
		return sortletter;
	}

	public void setSortletter(String sortletter) {
		this.sortletter = sortletter;
	}
}
