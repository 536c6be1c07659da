/*
 * Holds the Ack string and the error list of a reply. In toString, each Error in the list prints
 * in its own code:message form inside the list's brackets.
 */
package cc.mc.lib.net.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 应答状态：Ack为"Success"表示成功，失败时Errors给出错误码和信息
 */
public class ResponseStatus {

	@SerializedName("Ack")
	private String ack;

	@SerializedName("Errors")
	private List<Error> errors;

	public String getAck() {
		return ack;
	}

	public List<Error> getErrors() {
		return errors;
	}

	@Override
	public String toString() {
		return "ResponseStatus [ack=" + ack + ", errors=" + errors + "]";
	}
}
