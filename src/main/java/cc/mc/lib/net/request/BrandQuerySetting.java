/*
 * Serializable query block for brand and brand-shop searches, filled only through setters. Each
 * field is written under the capitalized JSON key given in its @SerializedName. Fields that are
 * never set keep Java defaults: Gson by default omits the null key and lists, while the unset ints
 * go out as 0 and the flag as false.
 */
package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Query part of the brand and brand-shop searches.
 */
public class BrandQuerySetting implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("CityId")
	private int cityId;
	@SerializedName("CityRegionIds")
	private List<Integer> cityRegionIds;
	@SerializedName("IndustryIds")
	private List<Integer> industryIds;
	@SerializedName("Key")
	private String key;
	@SerializedName("BrandId")
	private int brandId;
	@SerializedName("IsNeedStatic")
	private boolean isNeedStatic;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in this
	 * query.
	 */
	public void setCityRegionIds(List<Integer> cityRegionIds) {
		this.cityRegionIds = cityRegionIds;
	}

	public void setIndustryIds(List<Integer> industryIds) {
		this.industryIds = industryIds;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setIsNeedStatic(boolean isNeedStatic) {
		this.isNeedStatic = isNeedStatic;
	}
}
