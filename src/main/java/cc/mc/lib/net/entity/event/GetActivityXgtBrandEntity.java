/*
 * Request entity for an activity id plus a page index. The index is the only value set on the
 * PagingSetting.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class GetActivityXgtBrandEntity extends BaseEntity {
	private Body body;

	public GetActivityXgtBrandEntity(int activityId, int index) {
		this.body = new Body(activityId,index);
	}

	private class Body {
		private int ActivityId;
		/**
		 * The field has the same name as its type, so later uses of PagingSetting in Body refer to
		 * this field.
		 */
		private PagingSetting PagingSetting;

		public Body(int activityId, int index) {
			ActivityId = activityId;
			PagingSetting = new PagingSetting();
			PagingSetting.setIndex(index);
		}
	}
}
