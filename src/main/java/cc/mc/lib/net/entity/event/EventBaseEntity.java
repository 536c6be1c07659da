/*
 * Request entity whose body pairs an activity id with a user id.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class EventBaseEntity extends BaseEntity {
	private Body body;

	public EventBaseEntity(int activityId, int userId) {
		body = new Body(activityId, userId);
	}

	private class Body {
		private int ActivityId;
		private int UserId;

		public Body(int activityId, int userId) {
			this.ActivityId = activityId;
			this.UserId = userId;
		}
	}
}
