/*
 * Parses a goods detail reply whose Body holds one MCoinGoodsInfoModel object, returned by
 * getmCoinGoodsInfoModel. getBody or the model is null when the key is absent.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetWebGoodsDetailInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("MCoinGoodsInfoModel")
		private MCoinGoodsInfoModel mCoinGoodsInfoModel;

		public MCoinGoodsInfoModel getmCoinGoodsInfoModel() {
			return mCoinGoodsInfoModel;
		}
	}
}
