/*
 * Builds the request that creates a goods comment. The constructor passes user, order and goods
 * ids plus the comment text to the inner Body, whose fields are sent as UserId, OrderId, GoodsId
 * and Content.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

//创建评论
public class CreateGoodsCommentsEntity  extends BaseEntity {

    private Body body;

    /**
     * No checks are made here, so a null or empty content is stored as given.
     */
    public CreateGoodsCommentsEntity(int userId, int orderId, int goodsId, String content) {
        body = new Body(userId, orderId, goodsId, content);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("UserId")
        private int userId;

        @SerializedName("OrderId")
        private int orderId;

        @SerializedName("GoodsId")
        private int goodsId;

        @SerializedName("Content")
        private String content;

        public Body(int userId, int orderId, int goodsId, String content) {
            this.userId = userId;
            this.orderId = orderId;
            this.goodsId = goodsId;
            this.content = content;
        }

    }


}
