/*
 * One key–value attribute line of a goods item, with an id and a display order;
 * GoodsBasicInfoModel holds a list of these.
 */
package cc.mc.lib.model.goods;

import cc.mc.lib.model.BaseModel;

public class GoodsAttributeListModel extends BaseModel {
    private static final long serialVersionUID = -6807132703474503082L;
    private int AttributeId;
    /**
     * Key and value are free text, paired one to one.
     */
    private String AttributeKey;//属性名称
    private String AttributeVal;//属性值
    /**
     * Only stored here; nothing in this class sorts by it, so callers order the list themselves.
     */
    private int ShowIndex;//显示顺序

    public int getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(int attributeId) {
        AttributeId = attributeId;
    }

    public String getAttributeKey() {
        return AttributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        AttributeKey = attributeKey;
    }

    public String getAttributeVal() {
        return AttributeVal;
    }

    public void setAttributeVal(String attributeVal) {
        AttributeVal = attributeVal;
    }

    public int getShowIndex() {
        return ShowIndex;
    }

    public void setShowIndex(int showIndex) {
        ShowIndex = showIndex;
    }

}
