/*
 * Goods line of an M-coin order: BaseModel's id and name plus title, thumbnail, model, count,
 * discounted price, telephone and whether it has been commented.
 */
package cc.mc.lib.model.mcoin;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class MCoinOrderGoodsInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Title has its own key, separate from the inherited Name.
	 */
	@SerializedName("Title")
	private String title;
	@SerializedName("ThumbUrl")
	private String thumbUrl;
	@SerializedName("GoodsModel")
	private String goodsModel;
	@SerializedName("Count")
	private int count;
	@SerializedName("DiscountPrice")
	private double discountPrice;
	@SerializedName("Telephone")
	private String telephone;
	/**
	 * isComment is the only field with a setter, so the line can be marked commented on the device
	 * without parsing again; a missing IsComment key reads as false.
	 */
	@SerializedName("IsComment")
	private boolean isComment;

	public String getTitle() {
		return title;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getGoodsModel() {
		return goodsModel;
	}

	public int getCount() {
		return count;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public String getTelephone() {
		return telephone;
	}

	public boolean isComment() {
		return isComment;
	}

	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}
}
