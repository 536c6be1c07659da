/*
 * Parses a mall search reply: Body's MallInfoLists array becomes a list of MallInfoList. getBody
 * or the list is null when that key is missing.
 */
package cc.mc.lib.net.response.mall;

import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchMallResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("MallInfoLists")
		private List<MallInfoList> mallInfoLists;

		public List<MallInfoList> getMallInfoLists() {
			return mallInfoLists;
		}
	}
}
