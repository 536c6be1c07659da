/*
 * Parses a favorite-shop reply: Body's FavorShopInfoList array becomes a list of FavorShopInfo.
 * getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.favor;

import cc.mc.lib.model.shop.FavorShopInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavorShopResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("FavorShopInfoList")
		private List<FavorShopInfo> favorShopInfoList;

		public List<FavorShopInfo> getFavorShopInfoList() {
			return favorShopInfoList;
		}
	}
}
