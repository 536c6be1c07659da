/*
 * Read-only building detail parsed by Gson: a name, coordinates and a thumbnail URL.
 */
package cc.mc.lib.model.building;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuildDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("BuildName")
	private String buildName;
	/**
	 * Lat and Lng are primitives, so a missing key leaves 0.0 rather than null, and an absent
	 * position can't be told apart from a real 0.0 by value.
	 */
	@SerializedName("Lat")
	private double lat;
	@SerializedName("Lng")
	private double lng;
	@SerializedName("ThumbUrl")
	private String thumbUrl;

	public String getBuildName() {
		return buildName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
