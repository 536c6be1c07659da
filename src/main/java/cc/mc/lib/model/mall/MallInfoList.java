/*
 * Mall list entry: id and name from BaseModel, plus address, thumbnail, region name, an article
 * title, floor count, mall type, coordinates and a nested statistics object.
 */
package cc.mc.lib.model.mall;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class MallInfoList extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("Address")
	private String address;
	@SerializedName("ThumbUrl")
	private String thumbUrl;
	@SerializedName("CityRegionName")
	private String cityRegionName;
	@SerializedName("ArticleTitle")
	private String articleTitle;
	/**
	 * FloorCount is held as a String; Gson takes a JSON number or string here.
	 */
	@SerializedName("FloorCount")
	private String floorCount;
	@SerializedName("MallType")
	private int mallType;
	/**
	 * The Java names nLat and mLng differ from the keys Lat and Lng; the annotations keep parsing
	 * right, and callers read them through getnLat and getmLng.
	 */
	@SerializedName("Lat")
	private double nLat;
	@SerializedName("Lng")
	private double mLng;
	/**
	 * Null when the MallStatics key is missing.
	 */
	@SerializedName("MallStatics")
	private MallStatics mallStatics;

	public String getAddress() {
		return address;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getCityRegionName() {
		return cityRegionName;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getFloorCount() {
		return floorCount;
	}

	public int getMallType() {
		return mallType;
	}

	public double getnLat() {
		return nLat;
	}

	public double getmLng() {
		return mLng;
	}

	public MallStatics getMallStatics() {
		return mallStatics;
	}
}
