/*
 * Builds the request body for a mall search. The constructor passes the city, keyword, sort order,
 * page number, region ids and mall types to an inner Body, which holds them under the JSON names
 * given by its Gson SerializedName annotations. Sort order and page number are not sent as fields
 * of their own. They are folded into a PagingSetting whose direction is set to 0.
 */
package cc.mc.lib.net.entity.mall;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchMallEntity extends BaseEntity {

    private Body body;

    /**
     * Arguments go straight through to Body. The two lists are stored by reference, so if the
     * caller later changes a list, the body changes with it.
     */
    public SearchMallEntity(int cityId, String key, int orderBy, int pageNo, List<Integer> cityRegionIds, List<Integer> mallTypes) {
        body = new Body(cityId, key, orderBy, pageNo, cityRegionIds, mallTypes);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    public class Body {
        @SerializedName("CityId")
        private int cityId;
        @SerializedName("Key")
        private String key;
        @SerializedName("CityRegionIds")
        private List<Integer> cityRegionIds;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;
        /**
         * Sent under the singular key MallType even though the value is a list of ints.
         */
        @SerializedName("MallType")
        private List<Integer> mallTypes;

        //OrderBy
        private int orderBy;

        public Body(int cityId, String key, int orderBy, int pageNo, List<Integer> cityRegionIds, List<Integer> mallTypes) {
            init(cityId, key, cityRegionIds, orderBy, pageNo, mallTypes);
        }

        /**
         * The parameter order here puts cityRegionIds before orderBy, unlike the constructor. The
         * call in the constructor matches this order by position.
         */
        private void init(int cityId, String key, List<Integer> cityRegionIds, int orderBy, int pageNo, List<Integer> mallTypes) {
            this.mallTypes = mallTypes;
            this.cityId = cityId;
            this.key = key;
            this.cityRegionIds = cityRegionIds;
            // Each Body gets a fresh PagingSetting. For example, orderBy 2 and pageNo 1 give
            // OrderBy 2, Index 1 and Direction 0.
            pagingSetting = new PagingSetting();
            pagingSetting.setDirection(0);
            pagingSetting.setOrderBy(orderBy);
            pagingSetting.setIndex(pageNo);
        }
    }
}
