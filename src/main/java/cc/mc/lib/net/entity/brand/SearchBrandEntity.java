/*
 * Request entity for a brand search. The constructor passes city, keyword, order, page and
 * industry ids to Body. Body splits them into a BrandQuerySetting (city, key, industry ids) and a
 * PagingSetting (direction, order, page index).
 */
package cc.mc.lib.net.entity.brand;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.BrandQuerySetting;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBrandEntity extends BaseEntity {
    /**
     * The field is named body so that BaseEntity.processMethodName finds it. Its fields are both
     * objects, though, so no parameters are added to the method name.
     */
    private Body body;

    public SearchBrandEntity(int cityId, String brandName
            , int orderBy, int pageIndex, List<Integer> industryIds) {
        body = new Body(cityId, brandName, orderBy, pageIndex, industryIds);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        /**
         * Gson writes this field under the JSON name "QuerySetting" instead of the field name.
         */
        @SerializedName("QuerySetting")
        private BrandQuerySetting brandQuerySetting;
        private PagingSetting pagingSetting;

        public Body(int cityId, String brandNmae, int orderBy, int pageIndex, List<Integer> industryIds) {
            init(cityId, brandNmae, orderBy, pageIndex, industryIds);
        }

        /**
         * Builds fresh setting objects each time it runs, replacing any that were set earlier
         * through the setters.
         */
        private void init(int cityId, String brandNmae, int orderBy, int pageIndex, List<Integer> industryIds) {
            pagingSetting = new PagingSetting();
            brandQuerySetting = new BrandQuerySetting();

            brandQuerySetting.setCityId(cityId);
            brandQuerySetting.setKey(brandNmae);
            brandQuerySetting.setIndustryIds(industryIds);

            // The direction is fixed at 0; only the order and the page index come from the caller.
            pagingSetting.setDirection(0);
            pagingSetting.setOrderBy(orderBy);
            pagingSetting.setIndex(pageIndex);
        }

        public PagingSetting getPagingSetting() {
            return pagingSetting;
        }

        public void setPagingSetting(PagingSetting pagingSetting) {
            this.pagingSetting = pagingSetting;
        }

        public BrandQuerySetting getBrandQuerySetting() {
            return brandQuerySetting;
        }

        public void setBrandQuerySetting(BrandQuerySetting brandQuerySetting) {
            this.brandQuerySetting = brandQuerySetting;
        }
    }
}
