/*
 * Pairs one attribute name with a single string of its detail names; TuGouDetailModel keeps a list
 * of these.
 */
package cc.mc.lib.model.tugou;

import java.io.Serializable;

//图够商品属性列表
public class GCAttrInfo implements Serializable {
    private String AttrName;
    private String ADetailNames;

    public String getAttrName() {
        return AttrName;
    }

    public void setAttrName(String attrName) {
        AttrName = attrName;
    }

    public String getADetailNames() {
        return ADetailNames;
    }

    public void setADetailNames(String ADetailNames) {
        // this. is needed because the parameter shadows the field.
        this.ADetailNames = ADetailNames;
    }


}
