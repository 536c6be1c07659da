/*
 * Shop list entry: BaseModel's id and name plus logo, address, coordinates, shop level, account
 * level and a nested statistics object. Logo and coordinates have setters, so they can be replaced
 * on the device after parsing.
 */
package cc.mc.lib.model.shop;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ShopInfoListModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("LogoUrl")
	private String logoUrl;
	@SerializedName("ShopAddress")
	private String shopAddress;
	@SerializedName("Lat")
	private double lat;
	@SerializedName("Lng")
	private double lng;
	@SerializedName("ShopLevel")
	private int shopLevel;
	/**
	 * Compare with ShopAccountLevel.VIP.intValue(); a missing key reads as 0, which equals NORMAL.
	 */
	@SerializedName("ShopAccountLevel")
	private int shopAccountLevel;
	/**
	 * Null when the ShopStatics key is missing.
	 */
	@SerializedName("ShopStatics")
	private ShopStaticsModel shopStatics;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getShopLevel() {
		return shopLevel;
	}

	public int getShopAccountLevel() {
		return shopAccountLevel;
	}

	public ShopStaticsModel getShopStatics() {
		return shopStatics;
	}

	/**
	 * Account level of a shop: VIP shops get a mark in the lists.
	 */
	public enum ShopAccountLevel {
		/**
		 * No lookup from an int back to a constant exists here, so a code other than 0 or 1
		 * matches neither constant.
		 */
		NORMAL(0), VIP(1);

		private int mIntValue;

		ShopAccountLevel(int intValue) {
			mIntValue = intValue;
		}

		public int intValue() {
			return mIntValue;
		}
	}
}
