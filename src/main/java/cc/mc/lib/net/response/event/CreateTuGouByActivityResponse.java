/*
 * Reads the TgId integer from a reply Body; a missing TgId gives 0, and a missing Body gives a
 * null getBody.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CreateTuGouByActivityResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("TgId")
		private int tgId;

		public int getTgId() {
			return tgId;
		}
	}
}
