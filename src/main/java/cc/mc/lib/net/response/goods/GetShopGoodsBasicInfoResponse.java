/*
 * Parses a shop goods reply whose Body holds one GoodsBasicInfoModel object, not a list. getBody
 * or the model is null when the reply omits that key.
 */
package cc.mc.lib.net.response.goods;

import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetShopGoodsBasicInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("GoodsBasicInfoModel")
		private GoodsBasicInfoModel goodsBasicInfoModel;

		public GoodsBasicInfoModel getGoodsBasicInfoModel() {
			return goodsBasicInfoModel;
		}
	}
}
