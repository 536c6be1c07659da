/*
 * Gson model of the create-building reply: "Id" inside "Body" is the number the server returns,
 * and it reads 0 when the field is missing.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CreateBuildingResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("Id")
		private int id;

		public int getId() {
			return id;
		}
	}
}
