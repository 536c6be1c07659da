/*
 * Parses a question-and-answer search reply: Body holds the QasInfoList array and a separate
 * RecordCount. The count is not derived from the list and reads 0 when missing.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.QasInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchQasResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("QasInfoList")
		private List<QasInfo> qasInfoList;

		@SerializedName("RecordCount")
		private int recordCount;

		public List<QasInfo> getQasInfoList() {
			return qasInfoList;
		}

		public int getRecordCount() {
			return recordCount;
		}
	}
}
