/*
 * Parses a goods comment reply: Body's GoodsCommentInfoList array becomes a list of
 * BrandGoodsUserCommentInfo. getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.goods;

import cc.mc.lib.model.goods.BrandGoodsUserCommentInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBrandGoodsUserCommentResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("GoodsCommentInfoList")
		private List<BrandGoodsUserCommentInfo> goodsCommentInfoList;

		public List<BrandGoodsUserCommentInfo> getGoodsCommentInfoList() {
			return goodsCommentInfoList;
		}
	}
}
