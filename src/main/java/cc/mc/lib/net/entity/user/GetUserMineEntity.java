/*
 * Request entity whose private body holds only a user id, filled in once by the constructor.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class GetUserMineEntity extends BaseEntity {

	private Body body;

	public GetUserMineEntity(int userId) {
		body = new Body(userId);
	}

	private class Body {
		private int UserId;

		public Body(int userId) {
			this.UserId = userId;
		}
	}
}
