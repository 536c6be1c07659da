/*
 * Parses an order detail reply whose Body holds one OrderInfoModel object. getBody or the model is
 * null when the reply omits that key.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetOrderDetailResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("OrderInfoModel")
		private MCoinOrderInfoModel orderInfoModel;

		public MCoinOrderInfoModel getOrderInfoModel() {
			return orderInfoModel;
		}
	}
}
