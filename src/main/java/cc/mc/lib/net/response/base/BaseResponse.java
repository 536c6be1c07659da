/*
 * Base type for the service's responses, holding the ResponseStatus that Gson reads from the
 * "ResponseStatus" key.
 */
package cc.mc.lib.net.response.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
	/**
	 * 应答状态表示在服务请求前验证请求信藉，反馈请求的执行情况。
	 */
	@SerializedName("ResponseStatus")
	protected ResponseStatus responseStatus;
	
	public static final String ACK_SUCCESS = "Success";

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
	/**
	 * Returns false when no status was parsed; otherwise compares the ack text to "Success"
	 * exactly, so "success" in lower case counts as a failure.
	 */
	public boolean ackSuccess(){
		return responseStatus != null && responseStatus.getAck().equals(ACK_SUCCESS);
	}

	@Override
	public String toString() {
		return "BaseResponse [responseStatus=" + responseStatus + "]";
	}
}
