/*
 * Gson model of the user-info reply: "UserBasicInfo" inside "Body" becomes a UserBasicInfo, read
 * as getBody().getUserBasicInfo(); null when the reply lacks it.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("UserBasicInfo")
		private UserBasicInfo userBasicInfo;

		public UserBasicInfo getUserBasicInfo() {
			return userBasicInfo;
		}
	}
}
