/*
 * Full record for one goods item. It holds the goods' own data (names, images, brand, price, unit,
 * text content, attribute list), its place in the industry, class, category, type and style
 * hierarchy, and the shop that sells it. Counters live in two nested objects: GoodsStaticsModel
 * for the goods and ShopStaticsModel for the shop. Every member is a plain field with a getter and
 * setter. Nothing is computed or checked, so related fields stay consistent only if callers set
 * them together.
 */
package cc.mc.lib.model.goods;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.shop.ShopStaticsModel;

import java.util.List;

public class GoodsBasicInfoModel extends BaseModel {

    private static final long serialVersionUID = -4755634482064820467L;
    private int GoodsId;//物品id
    private String GoodsName;//物品名称
    private String GoodsTitle;
    /**
     * Four image fields are kept apart: CoverImageUrl, ThumbUrl, ImageUrl and the ImageUrls list.
     * No method here derives one from another, so each must be filled on its own.
     */
    private String CoverImageUrl;//主图
    private String ThumbUrl;//封面图片地址
    private int BrandId;//品牌ID
    private String BrandName;//品牌名称

    /**
     * Stored and returned as the same list object; the getter does not copy, so adding to the
     * returned list changes this model.
     */
    private List<GoodsAttributeListModel> GoodsAttributeList;//商品属性

    private int SaleGoodsShopCount;//品牌售卖商家家数
    /**
     * This is a double, so price arithmetic carries binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, which matters when summing or comparing prices.
     */
    private double Price;//价格
    private String Unit;//售卖单位
    /**
     * Ordering value; this class only stores it, and any sorting happens in the caller.
     */
    private int ShowIndex;
    /**
     * Industry, industry class, category, goods type and goods style each have a separate id and
     * name. Setting an id never updates its name, so callers set both.
     */
    private int IndustryId;
    private String IndustryName;
    private int IndustryClassId;
    private String IndustryClassName;
    private int CategoryId;
    private String CategoryName;
    private int GoodsTypeId;
    private String GoodsTypeName;
    private int GoodsStyleId;
    private String GoodsStyleName;
    /**
     * Kept as text; nothing here parses or validates it as a time.
     */
    private String UpdateAt;
    private String Content;
    private String ShopCustomeTitle;
    private String ShopCustomeContent;
    private String Telephone;
    /**
     * ShopType, ShopLevel and ShopAccountLevel are bare ints with no enum in this class, so their
     * meaning is fixed by whatever code compares them.
     */
    private int ShopType;
    /**
     * Nested counters object; it is null unless set or filled in, so check it for null before
     * reading its counts.
     */
    private GoodsStaticsModel GoodsStatics;
    private String ImageUrl;
    /**
     * The shop fields from here through ShopStatics describe the single shop tied to this goods
     * entry. SaleGoodsShopCount only counts shops and carries no shop list.
     */
    private int ShopId;
    private String ShopName;
    private String ShopLogoUrl;
    /**
     * An unset coordinate reads as 0.0, which is itself a valid position, so zero alone does not
     * show that a location was given.
     */
    private double Latitude;//纬度
    private double Logitude;//经度
    private int ShopLevel;
    private String ShopHXAccount;
    private int ShopAccountLevel;
    /**
     * Shop-level counters, a separate type from GoodsStatics; like it, this is null unless set.
     */
    private ShopStaticsModel ShopStatics;
    private int MallId;//专业市场ID
    /**
     * Kept separately from the counts inside GoodsStatics; nothing here keeps the two in step.
     */
    private int ViewCount;
    /**
     * May be null as well as empty, so check both before indexing; get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<String> ImageUrls;

    public List<String> getImageUrls() {
        return ImageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        ImageUrls = imageUrls;
    }

    public String getCoverImageUrl() {
        return CoverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        CoverImageUrl = coverImageUrl;
    }

    public int getShopAccountLevel() {
        return ShopAccountLevel;
    }

    public void setShopAccountLevel(int shopAccountLevel) {
        ShopAccountLevel = shopAccountLevel;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLogitude() {
        return Logitude;
    }

    public void setLogitude(double logitude) {
        Logitude = logitude;
    }

    public String getShopLogoUrl() {
        return ShopLogoUrl;
    }

    public void setShopLogoUrl(String shopLogoUrl) {
        ShopLogoUrl = shopLogoUrl;
    }

    public int getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(int goodsId) {
        GoodsId = goodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsTitle() {
        return GoodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        GoodsTitle = goodsTitle;
    }

    public String getThumbUrl() {
        return ThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        ThumbUrl = thumbUrl;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getSaleGoodsShopCount() {
        return SaleGoodsShopCount;
    }

    public void setSaleGoodsShopCount(int saleGoodsShopCount) {
        SaleGoodsShopCount = saleGoodsShopCount;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public GoodsStaticsModel getGoodsStatics() {
        return GoodsStatics;
    }

    public void setGoodsStatics(GoodsStaticsModel goodsStatics) {
        GoodsStatics = goodsStatics;
    }

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getShowIndex() {
        return ShowIndex;
    }

    public void setShowIndex(int showIndex) {
        ShowIndex = showIndex;
    }

    public int getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(int industryId) {
        IndustryId = industryId;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public int getIndustryClassId() {
        return IndustryClassId;
    }

    public void setIndustryClassId(int industryClassId) {
        IndustryClassId = industryClassId;
    }

    public String getIndustryClassName() {
        return IndustryClassName;
    }

    public void setIndustryClassName(String industryClassName) {
        IndustryClassName = industryClassName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getGoodsTypeId() {
        return GoodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        GoodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return GoodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        GoodsTypeName = goodsTypeName;
    }

    public int getGoodsStyleId() {
        return GoodsStyleId;
    }

    public void setGoodsStyleId(int goodsStyleId) {
        GoodsStyleId = goodsStyleId;
    }

    public String getGoodsStyleName() {
        return GoodsStyleName;
    }

    public void setGoodsStyleName(String goodsStyleName) {
        GoodsStyleName = goodsStyleName;
    }

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getShopCustomeTitle() {
        return ShopCustomeTitle;
    }

    public void setShopCustomeTitle(String shopCustomeTitle) {
        ShopCustomeTitle = shopCustomeTitle;
    }

    public String getShopCustomeContent() {
        return ShopCustomeContent;
    }

    public void setShopCustomeContent(String shopCustomeContent) {
        ShopCustomeContent = shopCustomeContent;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getShopType() {
        return ShopType;
    }

    public void setShopType(int shopType) {
        ShopType = shopType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getMallId() {
        return MallId;
    }

    public void setMallId(int mallId) {
        MallId = mallId;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public ShopStaticsModel getShopStatics() {
        return ShopStatics;
    }

    public void setShopStatics(ShopStaticsModel shopStatics) {
        ShopStatics = shopStatics;
    }

    public List<GoodsAttributeListModel> getGoodsAttributeList() {
        return GoodsAttributeList;
    }

    public void setGoodsAttributeList(
            List<GoodsAttributeListModel> goodsAttributeList) {
        GoodsAttributeList = goodsAttributeList;
    }

    public int getShopLevel() {
        return ShopLevel;
    }

    public void setShopLevel(int shopLevel) {
        ShopLevel = shopLevel;
    }

    public String getShopHXAccount() {
        return ShopHXAccount;
    }

    public void setShopHXAccount(String shopHXAccount) {
        ShopHXAccount = shopHXAccount;
    }
}
