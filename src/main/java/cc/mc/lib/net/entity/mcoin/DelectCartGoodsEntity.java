/*
 * Builds the request that removes goods from a cart. The constructor passes one goods id and a
 * user id to the inner Body, sent as GoodsIds and UserId.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class DelectCartGoodsEntity extends BaseEntity {

    private Body body;

    public DelectCartGoodsEntity(int id,int userId) {
        body = new Body(id,userId);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        /**
         * A single int sent under the key GoodsIds.
         */
        @SerializedName("GoodsIds")
        private int id;

        @SerializedName("UserId")
        private int userId;

        public Body(int id,int userId) {
            this.userId=userId;
            this.id = id;
        }

    }


}
