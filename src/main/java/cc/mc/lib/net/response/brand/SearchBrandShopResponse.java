/*
 * Parses a brand-shop search reply; the GoodsBasicInfoLists array inside Body is read as shop
 * models. getBody or the list is null if the reply lacks that key.
 */
package cc.mc.lib.net.response.brand;

import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBrandShopResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("GoodsBasicInfoLists")
		private List<ShopInfoListModel> goodsBasicInfoLists;

		public List<ShopInfoListModel> getGoodsBasicInfoLists() {
			return goodsBasicInfoLists;
		}
	}
}
