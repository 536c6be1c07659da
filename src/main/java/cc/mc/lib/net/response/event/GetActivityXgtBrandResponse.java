/*
 * Parses a brand activity reply: Body's BrandInfoList array becomes a list of BrandActivityInfo.
 * getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.BrandActivityInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetActivityXgtBrandResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BrandInfoList")
		private List<BrandActivityInfo> brandInfoList;

		public List<BrandActivityInfo> getBrandInfoList() {
			return brandInfoList;
		}
	}
}
