/*
 * Parses a goods search reply: Body's GoodsBasicInfoLists array is read as SGGoodsInfoModel items.
 * getBody or the list is null when the reply lacks that key.
 */
package cc.mc.lib.net.response.goods;

import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchGoodResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("GoodsBasicInfoLists")
		private List<SGGoodsInfoModel> goodsBasicInfoLists;

		public List<SGGoodsInfoModel> getGoodsBasicInfoLists() {
			return goodsBasicInfoLists;
		}
	}
}
