/*
 * Gson model of the user image collection reply: "Body" holds a list of UserImgInfo and a
 * "RecordCount" sent as its own field, so getRecordCount() reports the server's number rather than
 * the list's size, and it is 0 when missing.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.UserImgInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserImageCollectionResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("UserImgInfoList")
		private List<UserImgInfo> userImgInfoList;

		@SerializedName("RecordCount")
		private int recordCount;

		public List<UserImgInfo> getUserImgInfoList() {
			return userImgInfoList;
		}

		public int getRecordCount() {
			return recordCount;
		}
	}
}
