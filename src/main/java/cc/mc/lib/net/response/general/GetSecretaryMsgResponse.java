/*
 * Parses a message list reply: Body holds the MsgInfoList array and a separate RecordCount. The
 * count is read on its own, not worked out from the list, and it reads 0 when absent.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.SecretaryMsgModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSecretaryMsgResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("MsgInfoList")
		private List<SecretaryMsgModel> msgInfoList;

		@SerializedName("RecordCount")
		private int recordCount;

		public List<SecretaryMsgModel> getMsgInfoList() {
			return msgInfoList;
		}

		public int getRecordCount() {
			return recordCount;
		}
	}
}
