/*
 * Gson model of the owner-contacts reply: the "McUsers" array inside "Body" becomes a list of
 * OwnerContact, read as getBody().getMcUsers(); either level is null when the reply lacks it.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.model.tuliao.OwnerContact;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOwnerContactsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("McUsers")
		private List<OwnerContact> mcUsers;

		public List<OwnerContact> getMcUsers() {
			return mcUsers;
		}
	}
}
