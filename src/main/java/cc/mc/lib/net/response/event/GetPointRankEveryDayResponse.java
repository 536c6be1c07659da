/*
 * Response whose "Body" key maps straight onto one ActivityDetail; body stays null when the key is
 * absent.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.ActivityDetail;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetPointRankEveryDayResponse extends BaseResponse {

	@SerializedName("Body")
	private ActivityDetail body;

	public ActivityDetail getBody() {
		return body;
	}

	public void setBody(ActivityDetail body) {
		this.body = body;
	}
	
	

}
