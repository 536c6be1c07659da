/*
 * Gson model of the city-region reply: "CityRegionInfoList" inside "Body" becomes a list of the
 * generic BaseModel, read as getBody().getCityRegionInfoList(); either level is null when absent.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCityRegionListResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("CityRegionInfoList")
		private List<BaseModel> cityRegionInfoList;

		public List<BaseModel> getCityRegionInfoList() {
			return cityRegionInfoList;
		}
	}
}
