/*
 * Carries a password change request, made of a user id, the old password and the new password, in
 * a public Body that the constructor builds.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdatePassWordEntity extends BaseEntity {
	public class Body {
		/**
		 * Stores both passwords as given; this class does no comparison or validation between
		 * them.
		 */
		public Body(int userId, String oldPassWord, String newPassWord) {
			super();
			UserId = userId;
			OldPassword = oldPassWord;
			NewPassword = newPassWord;
		}
		public int UserId;
		public String OldPassword;
		public String NewPassword;
	}
	
	public Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
	public UpdatePassWordEntity(int userId, String oldPassWord, String newPassWord) {
		this.body = new Body(userId, oldPassWord, newPassWord);
	}
}
