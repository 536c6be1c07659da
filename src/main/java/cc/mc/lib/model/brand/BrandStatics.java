/*
 * Serializable counters parsed from JSON by Gson: shop, goods, reply, accept, visit and discussion
 * counts, each an int with a getter and setter.
 */
package cc.mc.lib.model.brand;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No logic here combines or checks the counts; each one is an independent value.
 */
public class BrandStatics implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = -750596550866578079L;
    /**
     * Keys are matched exactly as annotated, so ShopCount in the JSON fills shopCount. Any missing
     * key leaves its count at 0.
     */
    @SerializedName("ShopCount")
    private int shopCount;
    @SerializedName("GoodsCount")
    private int goodsCount;   //商品数
    @SerializedName("TuGouReplyCount")
    private int tuGouReplyCount;  //图钩回复数
    @SerializedName("TuGouAcceptCount")
    private int tuGouAcceptCount;    //获得图钩数
    @SerializedName("VisitCount")
    private int visitCount;  //访问数
    @SerializedName("DiscussCount")
    private int discussCount;  //话题数

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getTuGouReplyCount() {
        return tuGouReplyCount;
    }

    public void setTuGouReplyCount(int tuGouReplyCount) {
        this.tuGouReplyCount = tuGouReplyCount;
    }

    public int getTuGouAcceptCount() {
        return tuGouAcceptCount;
    }

    public void setTuGouAcceptCount(int tuGouAcceptCount) {
        this.tuGouAcceptCount = tuGouAcceptCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }


}
