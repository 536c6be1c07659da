/*
 * Reads the ImageUrl string from an image upload reply. If the reply omits that key, the URL is
 * null, and if it has no Body, getBody is null.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class UpLoadImageBase64Response extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ImageUrl")
		private String imageUrl;

		public String getImageUrl() {
			return imageUrl;
		}
	}
}
