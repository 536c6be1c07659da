/*
 * Holds five integer counters for a shop, which Gson maps from capitalized JSON keys onto
 * lower-case Java fields. ShopInfoModel keeps an instance of this type as its nested statistics.
 */
package cc.mc.lib.model.shop;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ShopStaticsModel extends BaseModel {
	private static final long serialVersionUID = -3693030429718972503L;

	/**
	 * The SerializedName value fixes the JSON key, so a field can be renamed in Java without
	 * breaking parsing, but changing the string changes which key is read.
	 */
	@SerializedName("GoodsCount")
	private int goodsCount;
	@SerializedName("TuGouReplyCount")
	private int tuGouReplyCount;
	@SerializedName("TuGouAcceptCount")
	private int tuGouAcceptCount;
	@SerializedName("ShopVisitCount")
	private int shopVisitCount;
	/**
	 * The key ShopDiscussCount lands in shopdiscussCount, which is exposed as getShopdiscussCount
	 * with a lower-case d.
	 */
	@SerializedName("ShopDiscussCount")
	private int shopdiscussCount;

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public int getTuGouReplyCount() {
		return tuGouReplyCount;
	}

	public void setTuGouReplyCount(int tuGouReplyCount) {
		this.tuGouReplyCount = tuGouReplyCount;
	}

	public int getTuGouAcceptCount() {
		return tuGouAcceptCount;
	}

	public void setTuGouAcceptCount(int tuGouAcceptCount) {
		this.tuGouAcceptCount = tuGouAcceptCount;
	}

	public int getShopVisitCount() {
		return shopVisitCount;
	}

	public void setShopVisitCount(int shopVisitCount) {
		this.shopVisitCount = shopVisitCount;
	}

	public int getShopdiscussCount() {
		return shopdiscussCount;
	}

	public void setShopdiscussCount(int shopdiscussCount) {
		this.shopdiscussCount = shopdiscussCount;
	}

}
