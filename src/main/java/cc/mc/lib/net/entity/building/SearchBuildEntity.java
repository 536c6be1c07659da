/*
 * Request entity for a building search. Body keeps the city id, name and region ids as its own
 * fields, and puts the order and page index into a PagingSetting whose direction is fixed at 0.
 * For BaseEntity.processMethodName, only cityId, bname and orderBy can add parameters; the region
 * list and the paging object are skipped.
 */
package cc.mc.lib.net.entity.building;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import java.util.List;

public class SearchBuildEntity extends BaseEntity {
    private Body body;

    public SearchBuildEntity(int cityId, String bname, int orderBy
            , int pageIndex, List<Integer> cityRegionIds) {
        this.body = new Body(cityId, bname, orderBy, pageIndex, cityRegionIds);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        private int cityId;
        private List<Integer> cityRegionIds;
        private String bname;
        private int orderBy;
        private PagingSetting pagingSetting;

        public Body(int cityId, String bname, int orderBy, int pageIndex, List<Integer> cityRegionIds) {
            // init takes the region ids third, unlike the constructor; this call reorders the
            // arguments to match.
            init(cityId, bname, cityRegionIds, orderBy, pageIndex);
        }

        private void init(int cityId, String bname, List<Integer> cityRegionIds, int orderBy, int pageIndex) {
            this.cityId = cityId;
            this.bname = bname;
            this.cityRegionIds = cityRegionIds;

            pagingSetting = new PagingSetting();
            pagingSetting.setDirection(0);
            // The order goes only into the paging setting. The Body's own orderBy field, read by
            // getOrderBy, stays 0 unless setOrderBy is called.
            pagingSetting.setOrderBy(orderBy);
            pagingSetting.setIndex(pageIndex);
        }

        public List<Integer> getCityRegionId() {
            // Returns the stored list reference, so changes made by the caller show up in the
            // body.
            return cityRegionIds;
        }

        public void setCityRegionId(List<Integer> cityRegionIds) {
            this.cityRegionIds = cityRegionIds;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public int getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(int orderBy) {
            this.orderBy = orderBy;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public PagingSetting getPagingSetting() {
            return pagingSetting;
        }

        public void setPagingSetting(PagingSetting pagingSetting) {
            this.pagingSetting = pagingSetting;
        }
    }
}
