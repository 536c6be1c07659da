/*
 * Gson model of the memo-update reply: "IsSuccess" inside "Body" becomes a boolean, which stays
 * false when the field is missing; getBody() is null without a Body.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class UpdateUserMemoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("IsSuccess")
		private boolean success;

		public boolean isSuccess() {
			return success;
		}
	}
}
