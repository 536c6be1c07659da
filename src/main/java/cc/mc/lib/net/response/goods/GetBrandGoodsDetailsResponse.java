/*
 * Parses a brand goods detail reply: the BrandGoodsDetailInfo key holds an array, read as a list
 * even though its name is singular. getBody or the list is null when absent.
 */
package cc.mc.lib.net.response.goods;

import cc.mc.lib.model.goods.BrandGoodsDetailInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBrandGoodsDetailsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BrandGoodsDetailInfo")
		private List<BrandGoodsDetailInfo> brandGoodsDetailInfo;

		public List<BrandGoodsDetailInfo> getBrandGoodsDetailInfo() {
			return brandGoodsDetailInfo;
		}
	}
}
