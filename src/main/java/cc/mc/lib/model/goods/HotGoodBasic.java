/*
 * Smallest goods entry: only a goods id and one logo image URL, which start as 0 and null until
 * set.
 */
package cc.mc.lib.model.goods;

import cc.mc.lib.model.BaseModel;

public class HotGoodBasic extends BaseModel {
    private int GoodId;//商品ID
    private String ImageUrl;//商品LOGO图片

    public int getGoodId() {
        return GoodId;
    }

    public void setGoodId(int goodId) {
        GoodId = goodId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }


}
