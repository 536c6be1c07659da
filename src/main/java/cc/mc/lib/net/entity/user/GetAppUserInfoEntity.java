/*
 * Request entity whose body holds one UserId, given to the constructor and never changed.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class GetAppUserInfoEntity extends BaseEntity {

	private Body body;

	public GetAppUserInfoEntity(int userId) {
		body = new Body(userId);
	}

	private class Body {
		private int UserId;

		public Body(int userId) {
			this.UserId = userId;
		}
	}
}
