/*
 * Builds the request that changes how many of a goods item sit in a cart. The id, count and user
 * id go to the inner Body, sent as Id, Count and UserId.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class UpdateCartGoodsCountEntity extends BaseEntity {

    private Body body;

    /**
     * The count is passed through unchecked, so zero or negative values are sent as given.
     */
    public UpdateCartGoodsCountEntity(int id,int count ,int userId) {
        body = new Body(id,count,userId);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body{
        @SerializedName("UserId")
        private int userId;

        @SerializedName("Id")
        private int id;

        @SerializedName("Count")
        private int count;

        public Body(int id,int count,int userId){
            this.userId=userId;
            this.id=id;
            this.count=count;
        }
    }
}
