/*
 * Request entity whose body holds a user id, a list of map strings, an activity id and the creator
 * id.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

import java.util.List;

public class CreateSuperMapEntity extends BaseEntity {
	private Body body;

	public CreateSuperMapEntity(int userId, List<String> advanceMaps,
			int activityId, int createBy) {
		this.body = new Body(userId, advanceMaps, activityId, createBy);
	}

	private class Body {
		private int UserId;
		private List<String> AdvanceMaps;
		private int ActivityId;
		private int CreateBy;

		public Body(int userId, List<String> advanceMaps, int activityid,
				int createBy) {
			this.UserId = userId;
			// The list reference is stored as passed, so later changes to it by the caller appear
			// in this body.
			this.AdvanceMaps = advanceMaps;
			this.ActivityId = activityid;
			this.CreateBy = createBy;
		}
	}
}
