/*
 * Request entity for an activity search. The body holds city, name and user, plus a PagingSetting
 * on which only the page index is set.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchActivityEntity extends BaseEntity {
	private Body body;

	public SearchActivityEntity(String name, int userId, int cityId, int index) {
		this.body = new Body(name, userId, cityId, index);
	}

	private class Body {
		private int CityId;
		private String Name;
		private int UserId;
		private PagingSetting PagingSetting;

		/**
		 * The parameter order (name, userId, cityId, index) differs from the field order. The
		 * outer constructor forwards its arguments in the same order it receives them.
		 */
		public Body(String name, int userId, int cityId, int index) {
			this.CityId = cityId;
			this.Name = name;
			this.UserId = userId;

			this.PagingSetting = new PagingSetting();
			PagingSetting.setIndex(index);
		}
	}
}
