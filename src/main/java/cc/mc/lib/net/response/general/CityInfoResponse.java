/*
 * Parses a city info reply whose Body holds one CityInfoModel object. getBody or the model is null
 * when the reply omits that key.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.CityInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CityInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("CityInfoModel")
		private CityInfoModel cityInfoModel;

		public CityInfoModel getCityInfoModel() {
			return cityInfoModel;
		}
	}
}
