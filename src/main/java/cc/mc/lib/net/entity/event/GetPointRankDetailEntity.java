/*
 * Request entity for an activity id, a user id and a date string. The date is stored as given,
 * without parsing or checking.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class GetPointRankDetailEntity extends BaseEntity {
	private Body body;

	public GetPointRankDetailEntity(int activityId, int userId, String date) {
		this.body = new Body(activityId, userId, date);
	}

	private class Body {
		private int ActivityId;
		private int UserId;
		private String Date;

		public Body(int activityId, int userId, String date) {
			this.ActivityId = activityId;
			this.UserId = userId;
			this.Date = date;
		}
	}
}
