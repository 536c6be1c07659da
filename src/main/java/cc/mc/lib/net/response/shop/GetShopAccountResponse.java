/*
 * Parses a shop account reply: Body's ShopAccountModels array becomes a list of ShopAccountModel.
 * getBody or the list is null when the reply omits that key.
 */
package cc.mc.lib.net.response.shop;

import cc.mc.lib.model.shop.ShopAccountModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetShopAccountResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ShopAccountModels")
		private List<ShopAccountModel> shopAccountModels;

		public List<ShopAccountModel> getShopAccountModels() {
			return shopAccountModels;
		}
	}
}
