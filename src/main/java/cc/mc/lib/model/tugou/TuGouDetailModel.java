/*
 * Holds the full detail of one TuGou: its id, image, title, content, function area, industry,
 * city, category, creator, counts, status codes, favourite flag, regions and a list of GCAttrInfo
 * attributes. Gson fills the fields through @SerializedName keys, and a second constructor builds
 * a partial object from a handful of values. Two nested enums, FuncType and Status, turn int codes
 * into constants, each by linear scan with ALL as the fallback.
 */
package cc.mc.lib.model.tugou;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图够实体类.
 */
public class TuGouDetailModel extends BaseModel {

    /**
     * Public string constant; nothing in this class reads it.
     */
    public static final String TAG = "TuGouDetail";
    /**
     * Fixed Java serialization version id; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -5787991619543653222L;

    @SerializedName("TGId")
    private int TGId;
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Content")
    private String Content;
    @SerializedName("FuncName")
    private String FuncName;
    @SerializedName("IndustryName")
    private String IndustryName;
    @SerializedName("IndustryClassName")
    private String IndustryClassName;
    @SerializedName("CityName")
    private String CityName;
    @SerializedName("BName")
    private String BName;
    @SerializedName("CreateAt")
    private String CreateAt;
    @SerializedName("GName")
    private String gName;

    @SerializedName("ReplyCount")
    private int ReplyCount;

    @SerializedName("AcceptCount")
    private int AcceptCount;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("UserName")
    private String userName;
    /**
     * tGStatus and status are separate int fields filled from keys TGStatus and Status; neither is
     * derived from the other here.
     */
    @SerializedName("TGStatus")
    private int tGStatus;
    @SerializedName("DiscussCount")
    private int DiscussCount;

    @SerializedName("IsFavored")
    private boolean isFavored;

    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("Status")
    private int status;
    @SerializedName("Level")
    private int level;
    /**
     * Kept as a single string as received, not split into a list here.
     */
    @SerializedName("CRegions")
    private String cRegions;
    /**
     * Null until set or deserialized from GCAttrList; unlike the lists in TGDiscussInfoModel it
     * has no initializer.
     */
    @SerializedName("GCAttrList")
    private List<GCAttrInfo> gCAttrList;

    /**
     * The no-arg constructor lets reflective builders such as Gson create the object, leaving
     * every field at its Java default: 0, false or null.
     */
    public TuGouDetailModel() {
    }


    /**
     * Fills only id, image, title, creation time, reply count and user; content, names, statuses,
     * attributes and the rest keep their defaults, so getContent returns null and getAcceptCount
     * returns 0 on such an object.
     */
    public TuGouDetailModel(int tGId, String imageUrl, String title,
                            String createAt, int replyCount, int userId, String userName) {
        super();
        TGId = tGId;
        ImageUrl = imageUrl;
        Title = title;
        CreateAt = createAt;
        ReplyCount = replyCount;
        this.userId = userId;
        this.userName = userName;
    }

    public int getTGId() {
        return TGId;
    }

    public void setTGId(int tGId) {
        TGId = tGId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFuncName() {
        return FuncName;
    }

    public void setFuncName(String funcName) {
        FuncName = funcName;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public String getIndustryClassName() {
        return IndustryClassName;
    }

    public void setIndustryClassName(String industryClassName) {
        IndustryClassName = industryClassName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getBName() {
        return BName;
    }

    public void setBName(String bName) {
        BName = bName;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        AcceptCount = acceptCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDiscussCount() {
        return DiscussCount;
    }

    public void setDiscussCount(int discussCount) {
        DiscussCount = discussCount;
    }

    public boolean isFavored() {
        return isFavored;
    }

    /**
     * The setter is named setIsFavored while the getter is isFavored, so JavaBean introspection
     * does not pair them into one property.
     */
    public void setIsFavored(boolean isFavored) {
        this.isFavored = isFavored;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int gettGStatus() {
        return tGStatus;
    }

    public void settGStatus(int tGStatus) {
        this.tGStatus = tGStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getcRegions() {
        return cRegions;
    }

    public void setcRegions(String cRegions) {
        this.cRegions = cRegions;
    }

    public List<GCAttrInfo> getgCAttrList() {
        return gCAttrList;
    }

    public void setgCAttrList(List<GCAttrInfo> gCAttrList) {
        this.gCAttrList = gCAttrList;
    }


    //功能区
    public enum FuncType {
        /**
         * Codes run 1 to 7 with ALL at 1, unlike Status where ALL is 0; so enumValue(0) finds no
         * match and falls back to ALL anyway.
         */
        ALL(1, "全屋"),
        DINING(2, "餐厅"),
        SITTING(3, "客厅"),
        STUDY(4, "书房"),
        TOILET(5, "卫生间"),
        BEDROOM(6, "卧室"),
        OTHER(7, "其他");

        private int mIntValue;
        /**
         * Holds the display label; because it is a field, _enum.name below reads this label, not
         * Enum.name(), which would return the constant's identifier such as SITTING.
         */
        private String name;

        FuncType(int intValue, String name) {
            mIntValue = intValue;
            this.name = name;
        }

        public static FuncType getDefault() {
            return ALL;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Scans every constant; for example 5 returns TOILET, and any unlisted code returns ALL,
         * never null.
         */
        public static FuncType enumValue(int intValue) {
            for (FuncType _enum : FuncType.values()) {
                if (_enum.intValue() == intValue) {
                    return _enum;
                }
            }
            return getDefault();
        }

        /**
         * Returns the label for a code: getName(3) gives the SITTING label, and an unknown code
         * like 99 gives ALL's label.
         */
        public static String getName(int i) {
            for (FuncType _enum : values()) {
                if (_enum.intValue() == i) {
                    return _enum.name;
                }
            }
            return getDefault().name;
        }

    }

    /**
     * 图够状态
     */
    public enum Status {
        /**
         * Codes 0 to 9 with no labels; ALL at 0 doubles as the fallback for unmatched codes.
         */
        ALL(0),//全部
        WAIT(1),//等待处理
        DELIVERY(2),//已选择配送
        REPLY(3),//已回复
        ACCEPT(4),//已采纳
        SHOP(5),//商家自定义
        DISCUSS(6),//待评价
        DEAL(7),//已成交
        SHARE(8),//已转发至社区
        UNREPLY(9);//本店未回复/其他

        private int mIntValue;

        Status(int intValue) {
            mIntValue = intValue;
        }

        public static Status getDefault() {
            return ALL;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Same scan as FuncType.enumValue: 4 returns ACCEPT, and -1 or 10 returns ALL.
         */
        public static Status enumValue(int intValue) {
            for (Status _enum : Status.values()) {
                if (_enum.intValue() == intValue) {
                    return _enum;
                }
            }
            return getDefault();
        }


    }
}
