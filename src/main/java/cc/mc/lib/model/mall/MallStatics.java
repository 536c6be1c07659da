/*
 * Holds a mall's summary counters as ints. Gson fills them from JSON through the @SerializedName
 * keys, and callers read them back with plain getters and setters.
 */
package cc.mc.lib.model.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商城统计信息
 *
 */
public class MallStatics implements Serializable {
    /**
     * Fixed serial version, so Java serialization of this class keeps matching between builds
     * while the field layout stays compatible.
     */
    private static final long serialVersionUID = -2282676481894815517L;
    @SerializedName("ShopCount")
    private int shopCount;
    // 发起的拓客信息
    @SerializedName("TuGouCount")
    private int tuGouCount;
    //未读认领订单信息
    @SerializedName("TuGouAcceptCount")
    private int tuGouAcceptCount;
    /**
     * Gson matches each key exactly, so a JSON key with different spelling or case leaves its
     * counter at the int default of 0.
     */
    @SerializedName("ShopVisitCount")
    private int shopVisitCount;
    @SerializedName("ShopDiscussCount")
    private int shopDiscussCount;

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getTuGouCount() {
        return tuGouCount;
    }

    public void setTuGouCount(int tuGouCount) {
        this.tuGouCount = tuGouCount;
    }

    public int getTuGouAcceptCount() {
        return tuGouAcceptCount;
    }

    public void setTuGouAcceptCount(int tuGouAcceptCount) {
        this.tuGouAcceptCount = tuGouAcceptCount;
    }

    public int getShopVisitCount() {
        return shopVisitCount;
    }

    public void setShopVisitCount(int shopVisitCount) {
        this.shopVisitCount = shopVisitCount;
    }

    public int getShopDiscussCount() {
        return shopDiscussCount;
    }

    public void setShopDiscussCount(int shopDiscussCount) {
        this.shopDiscussCount = shopDiscussCount;
    }

}
