/*
 * Builds a list search request entity in three shapes, chosen by argument count. Each outer
 * constructor forwards to the Body constructor with the same parameters. Every Body form sets
 * cityId and a PagingSetting index, and fields that a form does not take stay 0. The body is
 * written under the fixed key Body, and each field key is pinned by its annotation.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class SearchTuGouListEntity extends BaseEntity {

    private static final int DATA_SIZE = 20;

    /**
     * The annotation fixes the key as capitalized Body, unlike the unannotated body field in the
     * other entities.
     */
    @SerializedName("Body")
    private Body body;

    /**
     * Seven-argument form: favorUserId and status stay 0.
     */
    public SearchTuGouListEntity(int cityId, int userId, int cityRegionId, int categoryId, int industryId, int funcType, int index) {
        body = new Body(cityId, userId, cityRegionId, categoryId, industryId, funcType, index);
    }

    /**
     * Three-argument form: for example, (10, 7, 1) sets cityId 10, favorUserId 7 and index 1, and
     * leaves userId, status, cityRegionId, categoryId, industryId and funcType at 0.
     */
    public SearchTuGouListEntity(int cityId, int favorUserId, int index) {
        body = new Body(cityId, favorUserId, index);
    }

    /**
     * Five-argument form: cityRegionId, categoryId, industryId and funcType stay 0.
     */
    public SearchTuGouListEntity(int cityId, int userId, int favorUserId, int status, int index) {
        body = new Body(cityId, userId, favorUserId, status, index);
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

        @SerializedName("FavorUserId")
        private int favorUserId;

        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        @SerializedName("UserId")
        private int userId;
        @SerializedName("Status")
        private int status;
        @SerializedName("CityRegionId")
        private int cityRegionId;
        @SerializedName("CategoryId")
        private int categoryId;
        @SerializedName("IndustryId")
        private int industryId;
        @SerializedName("FuncType")
        private int funcType;


        /**
         * All of these are ints, so a misordered argument compiles. Page size is never set by any
         * of the three forms.
         */
        public Body(int cityId, int userId, int cityRegionId, int categoryId, int industryId, int funcType, int index) {
            this.cityId = cityId;
            this.userId = userId;
            this.cityRegionId = cityRegionId;
            this.categoryId = categoryId;
            this.industryId = industryId;
            this.funcType = funcType;

            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
        }

        /**
         * Only cityId, favorUserId and paging are filled. Every other filter keeps 0.
         */
        public Body(int cityId, int favorUserId, int index) {
            this.cityId = cityId;
            this.favorUserId = favorUserId;

            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
        }

        /**
         * Combines the user and favor ids with status. The region, category, industry and function
         * filters keep 0.
         */
        public Body(int cityId, int userId, int favorUserId, int status, int index) {
            this.cityId = cityId;
            this.userId = userId;
            this.favorUserId = favorUserId;
            this.status = status;

            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
        }

    }
}
