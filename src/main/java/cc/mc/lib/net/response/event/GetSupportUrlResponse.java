/*
 * Response whose "Body" key maps straight onto an EventShareModel, exposed unchanged through the
 * getter and setter.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetSupportUrlResponse extends BaseResponse {
	
	@SerializedName("Body")
	private EventShareModel body;

	public EventShareModel getBody() {
		return body;
	}

	public void setBody(EventShareModel body) {
		this.body = body;
	}
	
}
