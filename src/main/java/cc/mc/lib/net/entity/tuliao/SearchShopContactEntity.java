/*
 * Wraps a shop name and the current user's name in a nested Body, both set once. Note that the
 * constructor takes the shop name first.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class SearchShopContactEntity extends BaseEntity {

    private Body body;

    public SearchShopContactEntity(String shopName,String currUserName ) {
        body = new Body(shopName,currUserName);

    }

    class Body {
        private String ShopName;
        private String CurrUserName;

        public Body(String shopName,String currUserName) {
            ShopName = shopName;
            CurrUserName = currUserName;
        }
    }
}
