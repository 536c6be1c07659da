/*
 * Parses a group-buy reply list: Body's TuGouReplyList array becomes a list of TGReplyInfoModel.
 * getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.TGReplyInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTuGouReplyListResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("TuGouReplyList")
		private List<TGReplyInfoModel> tuGouReplyList;

		public List<TGReplyInfoModel> getTuGouReplyList() {
			return tuGouReplyList;
		}
	}
}
