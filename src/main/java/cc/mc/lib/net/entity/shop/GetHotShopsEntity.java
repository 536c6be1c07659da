/*
 * Builds a request entity for hot shops, where either constructor creates a Body with CityId and,
 * optionally, Limit.
 */
package cc.mc.lib.net.entity.shop;

import cc.mc.lib.net.entity.BaseEntity;

public class GetHotShopsEntity extends BaseEntity {
    
    private Body body;

    public GetHotShopsEntity(int cityId, int limit) {
        body = new Body(cityId, limit);
    }

    public GetHotShopsEntity(int cityId) {
        body = new Body(cityId);
    }

    public class Body {
        /**
         * Neither Body constructor assigns MallId, ModuleCode or PageCode, so they always stay 0.
         */
        private int MallId;
        private int ModuleCode;
        private int PageCode;
        private int CityId;
        private int Limit;

        public Body(int cityId, int limit) {
            CityId = cityId;
            Limit = limit;
        }

        /**
         * Limit keeps its default here, so GetHotShopsEntity(5) yields CityId 5 and Limit 0.
         */
        public Body(int cityId) {
            CityId = cityId;
        }
    }
}
