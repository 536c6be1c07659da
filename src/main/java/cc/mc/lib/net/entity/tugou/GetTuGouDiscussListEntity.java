/*
 * Builds a paged discussion list request entity. The constructor passes four ids and a page index
 * to Body, which stores the ids under fixed keys and builds a PagingSetting with size DATA_SIZE
 * and the given index.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetTuGouDiscussListEntity extends BaseEntity {

    /**
     * Every request from this class asks for 20 rows per page, since the size is set from this
     * constant and never from the caller.
     */
    private static final int DATA_SIZE = 20;

    private Body body;

    public GetTuGouDiscussListEntity(int tgId, int goodsId, int shopId, int userId, int index) {
        body = new Body(tgId, goodsId, shopId, userId, index);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    public class Body {
        /**
         * Each annotation pins the key to the same capitalized name, so renaming a Java field does
         * not change the request.
         */
        @SerializedName("TuGouId")
        private int TuGouId;
        @SerializedName("GoodsId")
        private int GoodsId;
        @SerializedName("ShopId")
        private int ShopId;
        @SerializedName("UserId")
        private int UserId;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        public Body(int tgId, int goodsId, int shopId, int userId, int index) {
            this.TuGouId = tgId;
            this.GoodsId = goodsId;
            this.ShopId = shopId;
            this.UserId = userId;

            // Index 3, for example, yields a PagingSetting with size 20 and index 3. Unlike most
            // entities here, the size is set explicitly.
            pagingSetting = new PagingSetting();
            pagingSetting.setSize(DATA_SIZE);
            pagingSetting.setIndex(index);
        }

    }
}
