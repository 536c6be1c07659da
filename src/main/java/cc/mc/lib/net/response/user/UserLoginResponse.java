/*
 * Gson model of the login reply: "Body" carries an "IsSucceed" flag, the user's "BasicInfo" and a
 * "TokenInfo", each read through getBody(). The flag is false and the two objects are null when
 * their fields are missing.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.TokenInformation;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class UserLoginResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("IsSucceed")
		private boolean succeed;

		@SerializedName("BasicInfo")
		private UserBasicInfo basicInfo;

		@SerializedName("TokenInfo")
		private TokenInformation tokenInfo;

		public boolean isSucceed() {
			return succeed;
		}

		public UserBasicInfo getBasicInfo() {
			return basicInfo;
		}

		public TokenInformation getTokenInfo() {
			return tokenInfo;
		}
	}
}
