/*
 * Wraps a single ShopId in a nested Body that the constructor builds.
 */
package cc.mc.lib.net.entity.shop;

import cc.mc.lib.net.entity.BaseEntity;

public class GetShopOnDutyAccountEntity extends BaseEntity {
    private Body body;

    public GetShopOnDutyAccountEntity(int ShopId) {
        body = new Body(ShopId);
    }

    public class Body {
        private int ShopId;

        public Body(int ShopId) {
            this.ShopId = ShopId;
        }

    }
}
