/*
 * Parses an advertisement reply: Body's AdvertiseInfoList array becomes a list of AdvertiseInfo.
 * getBody or the list is null when the reply leaves either key out.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAvailableAdsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("AdvertiseInfoList")
		private List<AdvertiseInfo> advertiseInfoList;

		public List<AdvertiseInfo> getAdvertiseInfoList() {
			return advertiseInfoList;
		}
	}
}
