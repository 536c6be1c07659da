/*
 * Parses a goods category reply: Body's GoodsCategoryInfoList array is read as GoodsCategoryInfo
 * items. getBody or the list is null when the reply lacks that key.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchGoodsCategorysResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("GoodsCategoryInfoList")
		private List<GoodsCategoryInfo> goodsCategoryInfoList;

		public List<GoodsCategoryInfo> getGoodsCategoryInfoList() {
			return goodsCategoryInfoList;
		}
	}
}
