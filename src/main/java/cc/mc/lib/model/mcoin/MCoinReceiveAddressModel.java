/*
 * Receive address with its owner id, contact name and phone, province, city, region, street, post
 * code, tag and default flag. Gson reads and writes it through the annotated keys, and the setters
 * let the device fill or change an address before it is sent or stored.
 */
package cc.mc.lib.model.mcoin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Receive address of M-coin orders. Also kept on the device in MCF.db (MCFDataManager), where
 * the columns are the field names (id, userId, isDefault; SQLite matches "Id" to id).
 */
public class MCoinReceiveAddressModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int ids read as 0 when their key is missing, so 0 can't set an unset id apart from
	 * a real one.
	 */
	@SerializedName("Id")
	private int id;
	@SerializedName("UserId")
	private int userId;
	@SerializedName("ReceiveName")
	private String receiveName;
	@SerializedName("Telephone")
	private String telephone;
	/**
	 * Province, City, CityRegion and Street are kept apart; this class offers no joined address
	 * line.
	 */
	@SerializedName("Province")
	private String province;
	@SerializedName("City")
	private String city;
	@SerializedName("CityRegion")
	private String cityRegion;
	@SerializedName("Street")
	private String street;
	@SerializedName("PostCode")
	private String postCode;
	@SerializedName("Tag")
	private String tag;
	/**
	 * A missing IsDefault key reads as false; nothing here keeps other addresses from also being
	 * marked default.
	 */
	@SerializedName("IsDefault")
	private boolean isDefault;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityRegion() {
		return cityRegion;
	}

	public void setCityRegion(String cityRegion) {
		this.cityRegion = cityRegion;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
