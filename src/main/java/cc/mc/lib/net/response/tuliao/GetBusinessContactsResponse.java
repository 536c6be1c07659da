/*
 * Gson model of the business-contacts reply: the "ShopUsers" array inside "Body" becomes a list of
 * BusinessContact, read as getBody().getShopUsers(); either level is null when absent.
 */
package cc.mc.lib.net.response.tuliao;

import cc.mc.lib.model.tuliao.BusinessContact;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBusinessContactsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ShopUsers")
		private List<BusinessContact> shopUsers;

		public List<BusinessContact> getShopUsers() {
			return shopUsers;
		}
	}
}
