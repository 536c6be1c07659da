package cc.mc.lib.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Head of every request body: the session of the signed-in user and the method name with its
 * parameters (see BaseEntity.processMethodName).
 */
public class RequestHead implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("SessionId")
	private String sessionId;
	@SerializedName("MethodName")
	private String methodName;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
