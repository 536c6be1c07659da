/*
 * Gson model of the brief-user-info reply: the "Users" array inside "Body" becomes a list of
 * UserBriefInfoModel, read as getBody().getUsers(); either level is null when absent.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.model.tuliao.UserBriefInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetuserBriefInfoResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("Users")
		private List<UserBriefInfoModel> users;

		public List<UserBriefInfoModel> getUsers() {
			return users;
		}
	}
}
