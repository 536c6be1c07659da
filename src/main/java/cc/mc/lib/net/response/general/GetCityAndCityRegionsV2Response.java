/*
 * Parses a city and region reply: Body's ProvinceList array is read as CityInfo items. getBody or
 * the list is null when the reply lacks that key.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.CityInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCityAndCityRegionsV2Response extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ProvinceList")
		private List<CityInfo> provinceList;

		public List<CityInfo> getProvinceList() {
			return provinceList;
		}
	}
}
