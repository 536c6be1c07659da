/*
 * Builds the goods detail request. The goods id and user id go to the inner Body, sent as Id and
 * UserId. The body itself is keyed Body rather than by its field name.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class GetWebGoodsDetailInfoEntity extends BaseEntity {

    @SerializedName("Body")
    private Body body;

    public GetWebGoodsDetailInfoEntity(int id, int userId) {
        body = new Body(id, userId);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        @SerializedName("Id")
        private int id;
        @SerializedName("UserId")
        private int userId;

        /**
         * The goods id is stored in id, so it goes out under the key Id.
         */
        public Body(int goodsId, int userId) {
            this.id = goodsId;
            this.userId = userId;
        }
    }



}
