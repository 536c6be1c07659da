/*
 * Holds a list of shop-list entries as a serializable value object; the list is null until
 * setShopInfoLists stores the caller's list reference, which is kept as is.
 */
package cc.mc.lib.model.sougou;

import cc.mc.lib.model.shop.ShopInfoListModel;

import java.io.Serializable;
import java.util.List;

/**
 * 搜狗商家列表.
 */
public class ShopInfosModel implements Serializable {
    private List<ShopInfoListModel> shopInfoLists;

    /**
     * @return the shopInfoLists
     */
    public List<ShopInfoListModel> getShopInfoLists() {
        return shopInfoLists;
    }

    /**
     * @param shopInfoLists the shopInfoLists to set
     */
    public void setShopInfoLists(List<ShopInfoListModel> shopInfoLists) {
        this.shopInfoLists = shopInfoLists;
    }
}
