/*
 * Parses a favorite group-buy reply: Body's TGBasicInfoList array is read as TuGouDetailModel
 * items. getBody or the list is null when that key is missing.
 */
package cc.mc.lib.net.response.favor;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavorTuGouResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("TGBasicInfoList")
		private List<TuGouDetailModel> tgBasicInfoList;

		public List<TuGouDetailModel> getTGBasicInfoList() {
			return tgBasicInfoList;
		}
	}
}
