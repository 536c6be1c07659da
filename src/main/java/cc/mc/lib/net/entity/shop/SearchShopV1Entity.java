/*
 * Builds a shop search request entity. The constructor hands the query arguments to Body, which
 * packs key, city, region and industry lists, shopId and mallId into a SearchShopV1QuerySetting
 * and the page number into a new PagingSetting. The getter and setter expose the whole Body for
 * reading or replacement after construction.
 */
package cc.mc.lib.net.entity.shop;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.request.SearchShopV1QuerySetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchShopV1Entity extends BaseEntity {
    private Body body;

    public SearchShopV1Entity(String key, int cityId, List<Integer> cityRegionIds, List<Integer> industryIds,
                              int shopId, int mallId, int page) {
        body = new Body(key, cityId, cityRegionIds, industryIds, shopId, mallId, page);
    }

    public Body getBody() {
        return body;
    }

    /**
     * Replaces the whole body with no null check, so the query and paging built by the constructor
     * are discarded.
     */
    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * The annotation pins this field's key to QuerySetting, whatever the Java field is called.
         */
        @SerializedName("QuerySetting")
        SearchShopV1QuerySetting searchShopV1QuerySetting;
        /**
         * Unlike the query setting, this field has no annotation, so its key follows the
         * serializer's field naming.
         */
        private PagingSetting pagingSetting;

        public Body(String key, int cityId, List<Integer> cityRegionIds, List<Integer> industryIds,
                    int shopId, int mallId, int page) {
            searchShopV1QuerySetting = new SearchShopV1QuerySetting(key, cityId, cityRegionIds, industryIds,
                    shopId, mallId);
            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(page);
        }
    }
}
