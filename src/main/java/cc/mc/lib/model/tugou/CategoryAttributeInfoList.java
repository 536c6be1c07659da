/*
 * Wraps a list of category attribute entries; Gson's @SerializedName binds the JSON key
 * CategoryAttributeInfoList to the field, so the Java field name can change without altering the
 * JSON mapping.
 */
package cc.mc.lib.model.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//商品分类属性
public class CategoryAttributeInfoList implements Serializable {
    @SerializedName("CategoryAttributeInfoList")
    public List<CategoryAttributeInfo> ategoryAttributeInfoList;

    public List<CategoryAttributeInfo> getAtegoryAttributeInfoList() {
        return ategoryAttributeInfoList;
    }

    public void setAtegoryAttributeInfoList(List<CategoryAttributeInfo> ategoryAttributeInfoList) {
        this.ategoryAttributeInfoList = ategoryAttributeInfoList;
    }
}
