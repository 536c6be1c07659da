/*
 * One error entry of a response status, read from ErrorCode and Message. toString joins the two
 * with a colon, so code E1 with message bad input prints E1:bad input.
 */
package cc.mc.lib.net.response.base;

import com.google.gson.annotations.SerializedName;

/**
 * 应答状态中的一条错误
 */
public class Error {

	@SerializedName("ErrorCode")
	private String errorCode;

	@SerializedName("Message")
	private String message;

	public String getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return errorCode + ":" + message;
	}
}
