/*
 * Request entity for binding or unbinding a third-party account. The constructor puts the session
 * id into the inherited request head and copies every other argument into a private body. The
 * body's fields are private, have no getters and carry no @SerializedName, so only reflection over
 * the object can read them.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class MCUserBindThirdUserEntity extends BaseEntity {

	/**
	 * 绑定/解绑第三方账号的操作类型
	 */
	public static class ActionType {
		/**
		 * Codes for the constructor's action argument; action is a plain int and is stored without
		 * a check, so these values are a convention only.
		 */
		public static final int CREATE_BIND = 1;
		public static final int CANCLE_BIND = 2;
	}

	private Body body;

	public MCUserBindThirdUserEntity(String sessionId, String uniqueId, String nickName, String avatorUrl, int sourceType, int action, int userId, String validateCode) {
		body = new Body(uniqueId, nickName, avatorUrl, sourceType, action, userId, validateCode);
		// The session id goes in the request head, not in the body.
		requestHead.setSessionId(sessionId);
	}

	private class Body {
		private String UniqueId;
		private String NickName;
		private String AvatorUrl;
		private int SourceType;
		private int Action;
		private int UserId;
		private String ValidateCode;

		public Body(String uniqueId, String nickName, String avatorUrl, int sourceType, int action, int userId, String validateCode) {
			this.UniqueId = uniqueId;
			this.NickName = nickName;
			this.AvatorUrl = avatorUrl;
			this.SourceType = sourceType;
			this.Action = action;
			this.UserId = userId;
			this.ValidateCode = validateCode;
		}
	}
}
