/*
 * Request entity for adding support points. The body holds the map key, the supporting user and
 * the points, while the session id goes into the inherited request head.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class CreatePointSupportEntity extends BaseEntity {
	private Body body;

	public CreatePointSupportEntity(String mapKey, int userId, int addPoint,
			String sessionId) {
		this.body = new Body(mapKey, userId, addPoint);
		// The session travels in the head rather than the body, so it is not part of the body's
		// fields.
		super.requestHead.setSessionId(sessionId);
	}

	private class Body {
		private String MapKey;
		private int SupportUserId;
		private int AddPoint;

		public Body(String mapKey, int userId, int addPoint) {
			this.MapKey = mapKey;
			this.SupportUserId = userId;
			this.AddPoint = addPoint;
		}
	}
}
