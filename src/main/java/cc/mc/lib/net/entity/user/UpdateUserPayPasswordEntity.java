/*
 * Request entity whose private body carries a user id with the old and the new pay password; both
 * strings are stored exactly as passed.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateUserPayPasswordEntity extends BaseEntity {

	private Body body;

	public UpdateUserPayPasswordEntity(int userId, String oldPassword, String newPassword) {
		body = new Body(userId, oldPassword, newPassword);
	}

	private class Body {
		private int UserId;
		private String OldPassword;
		private String NewPassword;

		public Body(int userId, String oldPassword, String newPassword) {
			this.UserId = userId;
			this.OldPassword = oldPassword;
			this.NewPassword = newPassword;
		}
	}
}
