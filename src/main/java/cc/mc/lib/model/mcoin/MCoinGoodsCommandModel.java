/*
 * Comment on M-coin goods parsed by Gson: author name, avatar, building, text and creation time.
 */
package cc.mc.lib.model.mcoin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCoinGoodsCommandModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("UserName")
	private String userName;
	@SerializedName("UserAvator")
	private String userAvator;
	@SerializedName("BuildingName")
	private String buildingName;
	/**
	 * The Java name cotent differs from the key Content; parsing follows the annotation, and
	 * callers read it through getCotent.
	 */
	@SerializedName("Content")
	private String cotent;
	/**
	 * CreateAt stays text; nothing here parses it into a date.
	 */
	@SerializedName("CreateAt")
	private String createAt;

	public String getUserName() {
		return userName;
	}

	public String getUserAvator() {
		return userAvator;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public String getCotent() {
		return cotent;
	}

	public String getCreateAt() {
		return createAt;
	}
}
