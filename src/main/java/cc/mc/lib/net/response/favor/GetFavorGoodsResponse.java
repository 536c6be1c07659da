/*
 * Parses a favorite-goods reply: Body's FavorGoodsInfoList array becomes a list of FavorGoodsInfo.
 * If the reply omits either key, getBody or the list returns null.
 */
package cc.mc.lib.net.response.favor;

import cc.mc.lib.model.goods.FavorGoodsInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavorGoodsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("FavorGoodsInfoList")
		private List<FavorGoodsInfo> favorGoodsInfoList;

		public List<FavorGoodsInfo> getFavorGoodsInfoList() {
			return favorGoodsInfoList;
		}
	}
}
