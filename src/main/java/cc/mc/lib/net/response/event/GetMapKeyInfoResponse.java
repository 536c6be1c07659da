/*
 * Response whose "Body" key maps straight onto a MapKeyInfo, held in a public field that the
 * getter and setter also expose.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.MapKeyInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetMapKeyInfoResponse extends BaseResponse {

	@SerializedName("Body")
	public MapKeyInfo mayKeyInfo;

	public MapKeyInfo getMayKeyInfo() {
		return mayKeyInfo;
	}

	public void setMayKeyInfo(MapKeyInfo mayKeyInfo) {
		this.mayKeyInfo = mayKeyInfo;
	}

	/**
	 * The only constructor; there is no no-argument one.
	 */
	public GetMapKeyInfoResponse(MapKeyInfo mayKeyInfo) {
		super();
		this.mayKeyInfo = mayKeyInfo;
	}

}
