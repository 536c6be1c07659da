/*
 * Parses a constant table reply: Body's ConstanctInfoList array becomes a list of ConstanctInfo.
 * getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.ConstanctInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTableConstantResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ConstanctInfoList")
		private List<ConstanctInfo> constanctInfoList;

		public List<ConstanctInfo> getConstanctInfoList() {
			return constanctInfoList;
		}
	}
}
