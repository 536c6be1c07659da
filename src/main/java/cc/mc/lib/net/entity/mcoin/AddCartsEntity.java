/*
 * Builds the add-to-cart request. The constructor hands a goods id and a user id to the inner
 * Body, which wraps the goods id in a GoodsList sent under GoodsList, next to UserId.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.GoodsList;

import com.google.gson.annotations.SerializedName;

public class AddCartsEntity extends BaseEntity {

    private Body body;

    public AddCartsEntity(int goodsId, int userId) {
        body = new Body(goodsId, userId);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("GoodsList")
        private GoodsList goodsList;

        @SerializedName("UserId")
        private int userId;


        public Body(int goodsId,int userId) {
            this.userId = userId;
            // The single goods id goes to GoodsList's constructor, so each request from this
            // entity carries one id.
            goodsList = new GoodsList(goodsId);
        }
    }
}
