/*
 * Holds one goods entry that Gson fills from the server's JSON keys; the class offers only
 * getters, so its fields cannot be changed through it after parsing.
 */
package cc.mc.lib.model.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SGGoodsInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("GoodsId")
	private int goodsId;
	@SerializedName("GoodsName")
	private String goodsName;
	@SerializedName("BrandName")
	private String brandName;
	@SerializedName("ThumbUrl")
	private String thumbUrl;
	/**
	 * The shop count is kept as a string, so callers get text and must parse it before doing any
	 * arithmetic.
	 */
	@SerializedName("SaleGoodsShopCount")
	private String saleGoodsShopCount;
	/**
	 * Nested object read into its own model; Gson leaves it null when the key is absent.
	 */
	@SerializedName("GoodsStatics")
	private GoodsStaticsModel goodsStatics;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getSaleGoodsShopCount() {
		return saleGoodsShopCount;
	}

	public GoodsStaticsModel getGoodsStatics() {
		return goodsStatics;
	}
}
