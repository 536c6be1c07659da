/*
 * Response listing an activity's Xgt entries, read by Gson from "Body" into Body's list plus two
 * counts.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.ActivityXgtInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetActivityXgtResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public class Body {
		
		@SerializedName("ActivityXgtInfos")
		private List<ActivityXgtInfo> activityXgtInfos;
		
		/**
		 * No annotation here, so under Gson's default naming the JSON key must be exactly
		 * "UsedXgtCount"; renaming the field breaks the mapping. Absent keys leave both counts at
		 * 0.
		 */
		private int UsedXgtCount;
		
		private int RecordCount;

		public List<ActivityXgtInfo> getActivityXgtInfos() {
			return activityXgtInfos;
		}

		public void setActivityXgtInfos(List<ActivityXgtInfo> activityXgtInfos) {
			this.activityXgtInfos = activityXgtInfos;
		}

		public int getUsedXgtCount() {
			return UsedXgtCount;
		}

		public void setUsedXgtCount(int usedXgtCount) {
			UsedXgtCount = usedXgtCount;
		}

		public int getRecordCount() {
			return RecordCount;
		}

		public void setRecordCount(int recordCount) {
			RecordCount = recordCount;
		}

	}

}
