/*
 * Parses a paged goods list reply: Body holds the MCoinGoodsInfoModels array and a separate
 * RecordCount. The count is read on its own, not worked out from the list, and reads 0 when
 * missing, while the list reads null.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsInfoListResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("MCoinGoodsInfoModels")
		private List<MCoinGoodsInfoModel> mcoinGoodsInfoModels;

		@SerializedName("RecordCount")
		private int recordCount;

		public List<MCoinGoodsInfoModel> getMCoinGoodsInfoModels() {
			return mcoinGoodsInfoModels;
		}

		public int getRecordCount() {
			return recordCount;
		}
	}
}
