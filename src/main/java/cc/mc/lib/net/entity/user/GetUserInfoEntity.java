/*
 * Request entity whose private body holds a user name and a user id, both copied from the
 * constructor as given, with no checks.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class GetUserInfoEntity extends BaseEntity {

	private Body body;

	public GetUserInfoEntity(String userName, int userId) {
		body = new Body(userName, userId);
	}

	private class Body {
		private String UserName;
		private int UserId;

		public Body(String userName, int userId) {
			this.UserName = userName;
			this.UserId = userId;
		}
	}
}
