/*
 * Reads the CartsCount integer from an add-to-cart reply Body; a missing count reads as 0, and a
 * missing Body makes getBody null.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AddCartsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("CartsCount")
		private int cartsCount;

		public int getCartsCount() {
			return cartsCount;
		}
	}
}
