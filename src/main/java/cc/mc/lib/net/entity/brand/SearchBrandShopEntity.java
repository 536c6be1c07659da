/*
 * Request entity for a brand shop search. Body puts city, keyword, brand, region and industry ids
 * into a BrandQuerySetting, and puts only the page index into a PagingSetting. The JSON name
 * "QuerySetting" applies when serialized with Gson.
 */
package cc.mc.lib.net.entity.brand;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.BrandQuerySetting;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBrandShopEntity extends BaseEntity {
    private Body body;

    public SearchBrandShopEntity(int cityId, int brandId,String name, List<Integer> industryIdses,
                                 List<Integer> areaIds, int page) {
        this.body = new Body(cityId, brandId, name, industryIdses, areaIds, page);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("QuerySetting")
        private BrandQuerySetting brandQuerySetting;
        private PagingSetting pagingSetting;
        
        /**
         * init takes name before brandId, unlike the constructors; the call below passes the
         * arguments in init's order.
         */
        private void init(int cityId, String name, int brandId, List<Integer> industryIdses,
                           List<Integer> areaIds,boolean isNeedStatic, int page){
            this.brandQuerySetting = new BrandQuerySetting();
            this.pagingSetting = new PagingSetting();
            // Only the index is set, so direction and order keep whatever values PagingSetting
            // starts with.
            pagingSetting.setIndex(page);

            this.brandQuerySetting.setCityId(cityId);
            this.brandQuerySetting.setKey(name);
            this.brandQuerySetting.setBrandId(brandId);
            this.brandQuerySetting.setCityRegionIds(areaIds);
            this.brandQuerySetting.setIndustryIds(industryIdses);
            // Through the only constructor, this flag is always false.
            this.brandQuerySetting.setIsNeedStatic(isNeedStatic);
        }
        public Body(int cityId, int brandId,String name, List<Integer> industryIdses,
                    List<Integer> areaIds, int page) {
            init(cityId, name, brandId, industryIdses, areaIds,false, page);
        }
    }
}
