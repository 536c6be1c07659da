/*
 * Request entity whose body holds one CityId; Body's capitalized field names are the only key
 * names it declares.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class GetCityRegionStatisticEntity extends BaseEntity {

	private Body body;

	public GetCityRegionStatisticEntity(int cityId) {
		body = new Body(cityId);
	}

	private class Body {
		private int CityId;

		public Body(int cityId) {
			this.CityId = cityId;
		}
	}
}
