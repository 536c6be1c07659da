/*
 * Parses a receiving address reply: Body's ReceiveAddressModels array becomes a list of
 * MCoinReceiveAddressModel. getBody or the list is null when the reply leaves that key out.
 */
package cc.mc.lib.net.response.mcoin;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddressResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("ReceiveAddressModels")
		private List<MCoinReceiveAddressModel> receiveAddressModels;

		public List<MCoinReceiveAddressModel> getReceiveAddressModels() {
			return receiveAddressModels;
		}
	}
}
