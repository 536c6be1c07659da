/*
 * Holds a record with an image URL and an XgtId tied to an activity, along with the brand, shop,
 * goods, city, region, category and industry it links to, given mostly as ids paired with display
 * names. Each field carries an explicit @SerializedName key, so the JSON names stay fixed even
 * where the Java field names differ in case, as with CityName beside cityId. The class only stores
 * and returns values; nothing here checks that an id and its name agree.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ActivityXgtInfo  extends BaseModel {
    public static final String TAG = "ActivityXgtInfo";
    @SerializedName("ImgUrl")
    private String imgUrl;
    /**
     * An int id; like every int field here, an absent key leaves it at 0, which the getter cannot
     * tell apart from a 0 that was sent.
     */
    @SerializedName("XgtId")
    private int xgtId;
    /**
     * Kept as a raw int code; no enum in this class decodes it.
     */
    @SerializedName("FuncType")
    private int funcType;
    /**
     * Brand, shop and goods each come as an id plus a name under separate keys, so a missing name
     * stays null while its id stays 0.
     */
    @SerializedName("BrandId")
    private int brandId;
    @SerializedName("BrandName")
    private String brandName;
    @SerializedName("ShopId")
    private int shopId;
    @SerializedName("ShopName")
    private String shopName;
    @SerializedName("GoodsId")
    private int goodsId;
    @SerializedName("GoodsName")
    private String goodsName;
    /**
     * An int here, while ShareUrlModel keeps its activity id as a String, so moving a value
     * between the two needs a conversion.
     */
    @SerializedName("ActivityId")
    private int activityId;
    //城市ID
    @SerializedName("CityId")
    private int cityId;
    //商圈id
    @SerializedName("CityRegionId")
    private int cityRegionId;
    //品类id
    @SerializedName("CategoryId")
    private int categoryId;
    //业态id
    @SerializedName("IndustryId")
    private int industryId;
    //行业id
    @SerializedName("IndustryClassId")
    private int industryClassId;
    ///<城市名称
    @SerializedName("CityName")
    private String CityName;
    ///<商圈名称
    @SerializedName("CityRegionName")
    private String CityRegionName;
    ///<品类名称
    @SerializedName("CategoryName")
    private String CategoryName;
    ///<行业名称
    @SerializedName("IndustryName")
    private String IndustryName;
    /**
     * The TuGou title and id come as two separate keys; the class does not require both to be
     * present.
     */
    @SerializedName("TuGouTitle")
    private String tuGouTitle;
    @SerializedName("TuGouId")
    private int tuGouId;


    /**
     * The name fields pair with the ids above (CityName with cityId, CityRegionName with
     * cityRegionId, and so on) but are set apart, so nothing keeps a name in step with its id.
     */
    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityRegionName() {
        return CityRegionName;
    }

    public void setCityRegionName(String cityRegionName) {
        CityRegionName = cityRegionName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getXgtId() {
        return xgtId;
    }

    public void setXgtId(int xgtId) {
        this.xgtId = xgtId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(int cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    /**
     * industryClassId is the only classifier id here with no matching name field.
     */
    public int getIndustryClassId() {
        return industryClassId;
    }

    public void setIndustryClassId(int industryClassId) {
        this.industryClassId = industryClassId;
    }

    public String getTuGouTitle() {
        return tuGouTitle;
    }

    public void setTuGouTitle(String tuGouTitle) {
        this.tuGouTitle = tuGouTitle;
    }

    public int getTuGouId() {
        return tuGouId;
    }

    public void setTuGouId(int tuGouId) {
        this.tuGouId = tuGouId;
    }
}
