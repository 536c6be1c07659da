/*
 * Builds a request entity whose Body holds CityId, GoodsId, two id lists and a PagingSetting. The
 * constructor sets only the two ints and creates the paging object.
 */
package cc.mc.lib.net.entity.shop;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetShopsByGoodsIdEntity extends BaseEntity {

    private Body body;

    public GetShopsByGoodsIdEntity(int CityId, int GoodsId) {
        body = new Body(CityId, GoodsId);
    }

    public class Body {
        /**
         * Neither list is assigned anywhere in this class, so both stay null in every request
         * built here.
         */
        private List<Integer> CityRegionIds;
        private List<Integer> IndustryIds;
        private int CityId;
        private int GoodsId;

        /**
         * The annotation pins the key to PagingSetting. Neither index nor size is set, so the
         * request carries PagingSetting's initial values.
         */
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        public Body(int CityId, int GoodsId) {
            this.CityId = CityId;
            this.GoodsId = GoodsId;
            pagingSetting = new PagingSetting();
        }
    }
}
