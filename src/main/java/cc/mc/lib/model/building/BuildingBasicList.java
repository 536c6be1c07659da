/*
 * Read-only building summary parsed by Gson from the server JSON: name, address, thumbnail,
 * coordinates and a set of counters. It has no setters, so every value comes from parsing.
 */
package cc.mc.lib.model.building;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuildingBasicList implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("BuildName")
	private String buildName;
	@SerializedName("Address")
	private String address;
	@SerializedName("ThumbUrl")
	private String thumbUrl;
	@SerializedName("Lat")
	private double lat;
	@SerializedName("Lng")
	private double lng;
	/**
	 * UserCount is a String while the other counts are ints; Gson reads a JSON number or string
	 * into it, and the text is handed back unchanged.
	 */
	@SerializedName("UserCount")
	private String userCount;
	/**
	 * The int counters default to 0 when their key is missing, so a 0 can mean either none or not
	 * sent.
	 */
	@SerializedName("AllCount")
	private int allCount;
	@SerializedName("NewCount")
	private int newCount;
	@SerializedName("TgCount")
	private int tgCount;
	@SerializedName("TopicCount")
	private int topicCount;
	@SerializedName("YpCount")
	private int ypCount;

	public String getBuildName() {
		return buildName;
	}

	public String getAddress() {
		return address;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getUserCount() {
		return userCount;
	}

	public int getAllCount() {
		return allCount;
	}

	public int getNewCount() {
		return newCount;
	}

	public int getTgCount() {
		return tgCount;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public int getYpCount() {
		return ypCount;
	}
}
