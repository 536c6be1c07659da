/*
 * Parses two integer ids, GoodsId and ShopId, from JSON; a missing key leaves 0, which cannot be
 * told apart from a real id of 0.
 */
package cc.mc.lib.model.tuliao.custom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomMsgGoodsModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("GoodsId")
	private int goodsId;
	@SerializedName("ShopId")
	private int shopId;

	public int getGoodsId() {
		return goodsId;
	}

	public int getShopId() {
		return shopId;
	}
}
