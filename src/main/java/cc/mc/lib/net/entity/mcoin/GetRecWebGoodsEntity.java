/*
 * Builds the recommended goods request. A city id and a limit go to the inner Body, sent as CityId
 * and Limit.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class GetRecWebGoodsEntity extends BaseEntity {

    private Body body;

    /**
     * City id comes first, then the limit. Both are ints, so swapping them still compiles.
     */
    public GetRecWebGoodsEntity(int CityId, int Limit) {
        body = new Body(CityId, Limit);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("Limit")
        private int limit;


        @SerializedName("CityId")
        private int cityId;

        public Body(int CityId, int limit) {
            this.cityId = CityId;
            this.limit = limit;
        }
    }


}
