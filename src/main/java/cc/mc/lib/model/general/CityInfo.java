package cc.mc.lib.model.general;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province with its cities, or a city with its regions (the province-city-region picker).
 */
public class CityInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("Citys")
	private List<CityInfo> citys;
	@SerializedName("CityRegions")
	private List<CityInfo> cityRegions;

	public List<CityInfo> getCitys() {
		return citys;
	}

	public List<CityInfo> getCityRegions() {
		return cityRegions;
	}
}
