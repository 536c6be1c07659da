/*
 * Reply whose Body reports the outcome of an operation: a success flag, a message, its type and an
 * id. getBody returns null when the reply has no Body key.
 */
package cc.mc.lib.net.response;

import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		/**
		 * The Java field is called success but is read from the IsSuccess key, so changing the
		 * annotation breaks parsing while renaming the field does not.
		 */
		@SerializedName("IsSuccess")
		private boolean success;

		@SerializedName("Message")
		private String message;

		@SerializedName("MessageType")
		private int messageType;

		@SerializedName("Id")
		private int id;

		public boolean isSuccess() {
			return success;
		}

		public String getMessage() {
			return message;
		}

		public int getMessageType() {
			return messageType;
		}

		public int getId() {
			return id;
		}

		/**
		 * Lets a caller overwrite the parsed flag after parsing.
		 */
		public void setIsSuccess(boolean isSuccess) {
			this.success = isSuccess;
		}
	}
}
