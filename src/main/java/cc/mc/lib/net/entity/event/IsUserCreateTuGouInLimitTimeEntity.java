/*
 * Request entity whose body holds only a user id.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class IsUserCreateTuGouInLimitTimeEntity extends BaseEntity {
	private Body body;

	public IsUserCreateTuGouInLimitTimeEntity(int userId) {
		this.body = new Body(userId);
	}

	private class Body {
		private int UserId;

		public Body(int userId) {
			UserId = userId;
		}
	}
}
