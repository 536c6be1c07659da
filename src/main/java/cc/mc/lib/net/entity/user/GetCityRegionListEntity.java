/*
 * Request entity that carries one city id in a private body, filled in once by the constructor.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class GetCityRegionListEntity extends BaseEntity {

	private Body body;

	public GetCityRegionListEntity(int cityId) {
		body = new Body(cityId);
	}

	private class Body {
		private int CityId;

		public Body(int cityId) {
			this.CityId = cityId;
		}
	}
}
