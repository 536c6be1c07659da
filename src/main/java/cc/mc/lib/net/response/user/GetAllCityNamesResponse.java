/*
 * Gson model of the city-names reply: "CityNameList" inside "Body" becomes a list of the generic
 * BaseModel, read as getBody().getCityNameList(); either level is null when absent.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllCityNamesResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("CityNameList")
		private List<BaseModel> cityNameList;

		public List<BaseModel> getCityNameList() {
			return cityNameList;
		}
	}
}
