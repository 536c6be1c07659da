/*
 * Parses a search reply: Body's AlBasicList array becomes a list of ALBasic. getBody or the list
 * is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.peigou;

import cc.mc.lib.model.peigou.ALBasic;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchALsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("AlBasicList")
		private List<ALBasic> alBasicList;

		public List<ALBasic> getAlBasicList() {
			return alBasicList;
		}
	}
}
