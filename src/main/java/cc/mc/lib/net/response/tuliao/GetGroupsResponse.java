/*
 * Gson model of the groups reply: the "Groups" array inside "Body" becomes a list of Group, read
 * as getBody().getGroups(); null when the reply lacks it.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGroupsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("Groups")
		private List<Group> groups;

		public List<Group> getGroups() {
			return groups;
		}
	}
}
