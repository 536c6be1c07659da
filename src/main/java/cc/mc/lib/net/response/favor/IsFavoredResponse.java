/*
 * Reads the IsFavored flag from a reply Body. A missing flag reads as false, the same as an
 * explicit false, and a missing Body makes getBody null.
 */
package cc.mc.lib.net.response.favor;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class IsFavoredResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("IsFavored")
		private boolean favored;

		public boolean isFavored() {
			return favored;
		}
	}
}
