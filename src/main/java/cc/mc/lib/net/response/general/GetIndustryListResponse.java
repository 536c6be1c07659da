/*
 * Parses an industry list reply, reading each IndustryInfoList entry as a plain BaseModel. getBody
 * or the list is null when the reply omits that key.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIndustryListResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("IndustryInfoList")
		private List<BaseModel> industryInfoList;

		public List<BaseModel> getIndustryInfoList() {
			return industryInfoList;
		}
	}
}
