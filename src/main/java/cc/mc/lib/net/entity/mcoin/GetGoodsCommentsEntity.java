/*
 * Builds the request for a page of comments on one goods item. The goods id is sent as GoodsId,
 * and the page number becomes the index of a new PagingSetting.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetGoodsCommentsEntity extends BaseEntity {

    private Body body;

    public GetGoodsCommentsEntity(int goodsId, int page) {
        body = new Body(goodsId, page);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    public class Body {
        @SerializedName("GoodsId")
        private int goodsId;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        public Body(int goodsId, int page) {
            this.goodsId = goodsId;
            // Only the index is set. Size, order and direction keep whatever PagingSetting starts
            // with.
            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(page);
        }
    }


}
