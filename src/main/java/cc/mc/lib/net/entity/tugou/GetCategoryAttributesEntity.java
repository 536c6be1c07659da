/*
 * Builds a request entity carrying a goodsCategoryId string and a level in a public Body. Callers
 * can change both values after construction, either through the public fields or the setters.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

public class GetCategoryAttributesEntity extends BaseEntity {
    /**
     * Public and mutable, so any holder of the entity can replace or edit the body before it is
     * sent.
     */
    public Body body;
    public GetCategoryAttributesEntity(String goodsCategoryId, int level) {
        body = new Body(goodsCategoryId, level);
    }

    public class Body{
        /**
         * Held as a String here, while TuGouBindingGoodsCategoryEntity keeps goodsCategoryId as an
         * int.
         */
        public String goodsCategoryId;
        public int level;

        public String getGoodsCategoryId() {
            return goodsCategoryId;
        }

        public void setGoodsCategoryId(String goodsCategoryId) {
            this.goodsCategoryId = goodsCategoryId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public Body(String goodsCategoryId, int level) {
            this.goodsCategoryId = goodsCategoryId;
            this.level = level;
        }
    }

}
