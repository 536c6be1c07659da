/*
 * Builds a request entity that binds a goods category, with its level, attribute list and extra
 * text, to a tuGouId. The constructor stores every argument in a public Body. Body's getters and
 * setters cover every field except extraContent.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.model.tugou.GoodsCategoryAttribute;
import cc.mc.lib.net.entity.BaseEntity;

import java.util.List;

public class TuGouBindingGoodsCategoryEntity extends BaseEntity{

    /**
     * Public, so callers can swap or edit the body after construction.
     */
    public Body body;

    public TuGouBindingGoodsCategoryEntity(int tuGouId, int goodsCategoryId, int level, List<GoodsCategoryAttribute> gCateAttributes, String extraContent) {
        body = new Body(tuGouId, goodsCategoryId, level, gCateAttributes, extraContent);
    }

    public class Body{
        public int tuGouId;
        public int goodsCategoryId;
        public int level;
        /**
         * Stored by reference, so changes made to the caller's list after construction appear in
         * this request, and a null list stays null.
         */
        public List<GoodsCategoryAttribute> gCateAttributes;
        /**
         * Has no getter or setter, so it can be changed after construction only through the public
         * field.
         */
        public String extraContent;

        /**
         * The three leading ints are tuGouId, goodsCategoryId and level in that order, and
         * swapping any two compiles silently.
         */
        public Body(int tuGouId, int goodsCategoryId, int level, List<GoodsCategoryAttribute> gCateAttributes, String extraContent) {
            this.tuGouId = tuGouId;
            this.goodsCategoryId = goodsCategoryId;
            this.level = level;
            this.gCateAttributes = gCateAttributes;
            this.extraContent = extraContent;
        }

        public int getTuGouId() {
            return tuGouId;
        }

        public void setTuGouId(int tuGouId) {
            this.tuGouId = tuGouId;
        }

        public int getGoodsCategoryId() {
            return goodsCategoryId;
        }

        public void setGoodsCategoryId(int goodsCategoryId) {
            this.goodsCategoryId = goodsCategoryId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * The accessor names keep the lowercase g after get and set, so they differ from the usual
         * bean pattern for gCateAttributes.
         */
        public List<GoodsCategoryAttribute> getgCateAttributes() {
            return gCateAttributes;
        }

        public void setgCateAttributes(List<GoodsCategoryAttribute> gCateAttributes) {
            this.gCateAttributes = gCateAttributes;
        }
    }



}
