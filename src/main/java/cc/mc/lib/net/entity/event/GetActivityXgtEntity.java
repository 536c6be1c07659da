/*
 * Request entity with the same content as GetActivityXgtBrandEntity: an activity id and a
 * PagingSetting carrying only the page index.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class GetActivityXgtEntity extends BaseEntity {
	private Body body;
	public GetActivityXgtEntity(int activityId, int index) {
		this.body = new Body(activityId, index);
	}

	private class Body {
		private int ActivityId;
		/**
		 * The field is named after its type, so inside Body the bare name PagingSetting refers to
		 * this field.
		 */
		private cc.mc.lib.net.request.PagingSetting PagingSetting;
		public Body(int ActivityId, int index) {
			this.ActivityId = ActivityId;
			this.PagingSetting = new PagingSetting();
			// Here PagingSetting names the field, not the class, so this calls setIndex on the new
			// instance.
			PagingSetting.setIndex(index);
		}
	}
}
