/*
 * Builds a request entity whose Body holds cityId and limit. The getters and setters on both
 * levels let callers read or change the values after construction.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

public class GetRecTuGouEntity extends BaseEntity {
    private Body body;

    public GetRecTuGouEntity(int cityId, int limit) {
        body = new Body(cityId, limit);
    }

    /**
     * Returns the live Body, so calling its setters changes this request directly.
     */
    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * The field names are lowercase and carry no annotation, unlike the capitalized keys used
         * elsewhere, so their keys depend on the serializer's naming.
         */
        private int cityId;
        private int limit;


        public Body(int cityId, int limit) {
            this.cityId = cityId;
            this.limit = limit;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
