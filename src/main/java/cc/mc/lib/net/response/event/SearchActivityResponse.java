/*
 * Parses an activity search reply: Body's ActivityInfoList array is read into a list of
 * ActivityInfo. getBody or the list is null when that key is absent.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchActivityResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ActivityInfoList")
		private List<ActivityInfo> activityInfoList;

		public List<ActivityInfo> getActivityInfoList() {
			return activityInfoList;
		}
	}
}
