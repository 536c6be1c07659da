/*
 * Cart line of M-coin goods: BaseModel's id and name plus thumbnail, model, type, count and
 * discounted price; only count and the checked flag can be changed.
 */
package cc.mc.lib.model.mcoin;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class MCoinGoodsCartInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("ThumbUrl")
	private String thumbUrl;
	@SerializedName("Model")
	private String model;
	@SerializedName("GoodsType")
	private int goodsType;
	@SerializedName("Count")
	private int count;
	/**
	 * Key is spelled DisCountPrice here but DiscountPrice in the goods and order models; Gson
	 * matches keys by exact case.
	 */
	@SerializedName("DisCountPrice")
	private double disCountPrice;
	/**
	 * No annotation, so Gson uses the key isChecked; it is separate from BaseModel's check flag
	 * and parses as false unless the JSON carries that key.
	 */
	private boolean isChecked;

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getModel() {
		return model;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getDisCountPrice() {
		return disCountPrice;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
