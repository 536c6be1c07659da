/*
 * Builds a request entity for a reply to a discussion. The constructor copies discussId, shopId,
 * shopName, content and MValue into a nested Body.
 */
package cc.mc.lib.net.entity.tugou;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateDiscussReplyEntity extends BaseEntity {

    private Body body;


    public CreateDiscussReplyEntity(int discussId, int shopId, String shopName, String content, int MValue) {
        body = new Body(discussId, shopId, shopName, content, MValue);
    }

    public class Body {
        private int DiscussId;
        private int ShopId;
        private String ShopName;
        private String Content;
        private int MValue;

        /**
         * shopName and content are adjacent String parameters, so passing them in swapped order
         * compiles and posts the shop name as the reply text.
         */
        public Body(int discussId, int shopId, String shopName, String content, int MValue) {
            DiscussId = discussId;
            ShopId = shopId;
            ShopName = shopName;
            Content = content;
            this.MValue = MValue;
        }
    }


}
