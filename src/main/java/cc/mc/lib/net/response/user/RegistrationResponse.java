/*
 * Gson model of the registration reply; its "UserBasicInfo" key is read into UserInformation, not
 * into the UserBasicInfo type that GetUserInfoResponse uses for the same key.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.UserInformation;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class RegistrationResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("UserBasicInfo")
		private UserInformation userBasicInfo;

		public UserInformation getUserBasicInfo() {
			return userBasicInfo;
		}
	}
}
