/*
 * Request entity carrying a city id and an optional Limit.
 */
package cc.mc.lib.net.entity.building;

import cc.mc.lib.net.entity.BaseEntity;

public class GetHotBuildingEntity extends BaseEntity {
	private Body body;

	public GetHotBuildingEntity(int cityId,int limit) {
		this.body = new Body(cityId,limit);
	}

    public GetHotBuildingEntity(int cityId) {
        this.body = new Body(cityId);
    }

	public class Body {
		private int CityId;
		private int Limit;

		public Body(int cityId, int limit) {
			CityId = cityId;
			Limit = limit;
		}
        /**
         * Limit stays 0 here, so BaseEntity.processMethodName would leave it out.
         */
        public Body(int cityId){
            CityId = cityId;
        }
	}
}
