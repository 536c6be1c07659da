/*
 * Per-city summary counts (cases, goods, shops, sales clerks and others) keyed by city id and
 * name, mapped from JSON through Gson annotations on most fields.
 */
package cc.mc.lib.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityInfoModel implements Serializable {
    @SerializedName("CityId")
    private int cityId;//城市id
    @SerializedName("CityName")
    private String cityName;//城市名称
    /**
     * An absent key leaves the int at 0, so a missing count reads the same as a real zero.
     */
    @SerializedName("ALCount")
    private int aLCount;//案例数量
    @SerializedName("GoodCount")
    private int goodCount;//商品数量
    @SerializedName("ShopCount")
    private int shopCount;//店铺数量
    @SerializedName("SalesClerkCount")
    private int salesClerkCount;//店员数量
    @SerializedName("TuGouCount")
    private int tuGouCount;//加盟数量
    private int YPGoodsCount;//易品商城数量
    private int XgtCount;//蜗格兔数量

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTuGouCount() {
        return tuGouCount;
    }

    public void setTuGouCount(int tuGouCount) {
        this.tuGouCount = tuGouCount;
    }

    public int getaLCount() {
        return aLCount;
    }

    public void setaLCount(int aLCount) {
        this.aLCount = aLCount;
    }

    public int getSalesClerkCount() {
        return salesClerkCount;
    }

    public void setSalesClerkCount(int salesClerkCount) {
        this.salesClerkCount = salesClerkCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getXgtCount() {
        return XgtCount;
    }

    public void setXgtCount(int xgtCount) {
        XgtCount = xgtCount;
    }

    public int getYPGoodsCount() {
        return YPGoodsCount;
    }

    public void setYPGoodsCount(int YPGoodsCount) {
        this.YPGoodsCount = YPGoodsCount;
    }
}
