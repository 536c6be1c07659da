/*
 * Parses a group-buy detail reply whose Body holds one TuGouDetail object, read as
 * TuGouDetailModel. getBody or the detail is null when absent.
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetTuGouDetailResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("TuGouDetail")
		private TuGouDetailModel tuGouDetail;

		public TuGouDetailModel getTuGouDetail() {
			return tuGouDetail;
		}
	}
}
