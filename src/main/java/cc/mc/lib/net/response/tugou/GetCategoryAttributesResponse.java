/*
 * Maps the reply's "Body" object straight onto a CategoryAttributeInfoList model with no inner
 * wrapper class, so getCategoryAttributeInfoList() returns the whole body, or null if "Body" is
 * absent.
 */
package cc.mc.lib.net.response.tugou;

import cc.mc.lib.model.tugou.CategoryAttributeInfoList;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GetCategoryAttributesResponse extends BaseResponse {
    @SerializedName("Body")
    public CategoryAttributeInfoList categoryAttributeInfoList;

    public CategoryAttributeInfoList getCategoryAttributeInfoList() {
        return categoryAttributeInfoList;
    }

    public void setCategoryAttributeInfoList(CategoryAttributeInfoList categoryAttributeInfoList) {
        this.categoryAttributeInfoList = categoryAttributeInfoList;
    }
}
