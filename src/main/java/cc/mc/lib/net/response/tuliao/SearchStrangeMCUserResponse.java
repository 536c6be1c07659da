/*
 * Gson model of the stranger search reply: the "StrangeMCUsers" array inside "Body" becomes a list
 * of TMcUserContact, read as getBody().getStrangeMCUsers(); either level is null when the reply
 * lacks it.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchStrangeMCUserResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("StrangeMCUsers")
		private List<TMcUserContact> strangeMCUsers;

		public List<TMcUserContact> getStrangeMCUsers() {
			return strangeMCUsers;
		}
	}
}
