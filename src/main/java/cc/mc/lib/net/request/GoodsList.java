/*
 * Holds exactly one goods id, wrapped in a new list under the key GoodsIds; the list is private
 * and there is no way to add more ids.
 */
package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods ids of an add-to-cart request.
 */
public class GoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("GoodsIds")
	private List<Integer> goodsIds;

	public GoodsList(int goodsId) {
		goodsIds = new ArrayList<Integer>();
		goodsIds.add(goodsId);
	}
}
