/*
 * Request entity whose body holds a single UserId, set in the constructor; there is no setter.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

public class ShowCartEntity extends BaseEntity {

	private Body body;

	public ShowCartEntity(int userId) {
		body = new Body(userId);
	}

	private class Body {
		private int UserId;

		public Body(int userId) {
			this.UserId = userId;
		}
	}
}
