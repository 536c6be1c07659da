/*
 * Links one category attribute id to a list of sub-attribute ids; the fields are public, so
 * callers may bypass the accessors, and the list stays null until set.
 */
package cc.mc.lib.model.tugou;

import java.io.Serializable;
import java.util.List;

//商品分类属性
public class GoodsCategoryAttribute implements Serializable {
    public int attributeId;

    public List<Integer> subAttributeIds;

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public List<Integer> getSubAttributeIds() {
        return subAttributeIds;
    }

    public void setSubAttributeIds(List<Integer> subAttributeIds) {
        this.subAttributeIds = subAttributeIds;
    }


}
