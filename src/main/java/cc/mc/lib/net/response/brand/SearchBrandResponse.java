/*
 * Parses a brand search reply: the BrandInfoLists array inside Body becomes a list. Either getBody
 * or the list is null when the reply leaves out that key.
 */
package cc.mc.lib.net.response.brand;

import cc.mc.lib.model.brand.BrandInfoList;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBrandResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BrandInfoLists")
		private List<BrandInfoList> brandInfoLists;

		public List<BrandInfoList> getBrandInfoLists() {
			return brandInfoLists;
		}
	}
}
