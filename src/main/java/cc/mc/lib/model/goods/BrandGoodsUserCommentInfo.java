/*
 * User comment on goods parsed by Gson, with author, building, text, image, a source code and like
 * state. Only the two like fields have setters, so a like can be shown on the device without
 * parsing again.
 */
package cc.mc.lib.model.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandGoodsUserCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;
	@SerializedName("UserName")
	private String userName;
	@SerializedName("UserAvator")
	private String userAvator;
	@SerializedName("BuildingName")
	private String buildingName;
	@SerializedName("Content")
	private String content;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Source")
	private int source;
	/**
	 * IsLiked is held as an int code, not a boolean.
	 */
	@SerializedName("IsLiked")
	private int isLiked;
	/**
	 * setIsLiked and setLikeCount are independent, so a caller recording a like, say isLiked 0 to
	 * 1 with likeCount 7 to 8, must set both.
	 */
	@SerializedName("LikeCount")
	private int likeCount;

	public int getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAvator() {
		return userAvator;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getSource() {
		return source;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
}
