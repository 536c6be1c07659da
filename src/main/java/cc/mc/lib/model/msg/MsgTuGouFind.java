/*
 * Read-only message payload parsed by Gson: an int TgId, a title, image URL, brand, address and
 * shop privilege text.
 */
package cc.mc.lib.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgTuGouFind implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * TgId is a primitive int, so a missing key reads as 0, while the string fields read as null.
	 */
	@SerializedName("TgId")
	private int tgId;
	@SerializedName("Title")
	private String title;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Brand")
	private String brand;
	@SerializedName("Address")
	private String address;
	@SerializedName("ShopPrivilege")
	private String shopPrivilege;

	public int getTgId() {
		return tgId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBrand() {
		return brand;
	}

	public String getAddress() {
		return address;
	}

	public String getShopPrivilege() {
		return shopPrivilege;
	}
}
