/*
 * Per-region shop statistic parsed by Gson: the region name, its coordinates and the number of
 * shops.
 */
package cc.mc.lib.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityRegionInfoStatistic implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("CityRegionName")
	private String cityRegionName;
	/**
	 * Coordinates and ShopCount are primitives, so missing keys read as 0.0 and 0 rather than
	 * null.
	 */
	@SerializedName("Lat")
	private double lat;
	@SerializedName("Lng")
	private double lng;
	@SerializedName("ShopCount")
	private int shopCount;

	public String getCityRegionName() {
		return cityRegionName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public int getShopCount() {
		return shopCount;
	}
}
