/*
 * Describes an activity's basic record (cover image, title, description, start, end and
 * share-start times, status, creator and creation time) plus a share URL, avatar image, city and
 * style type, each bound to a fixed JSON key through @SerializedName. Times are kept as the raw
 * strings given. Two nested enums turn integer codes into named states: Status for the activity,
 * matching the codes of the int Status field, and MineStatus for a joined user's state. Both find
 * a code by scanning their constants and fall back to a default for any code they do not know.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo extends BaseModel {
    public static final String TAG = "ActivityInfo";
    /**
     *  活动表基础属性：活动状态、封面图片、活动开始时间、活动结束时间
     *  活动标题、活动描述、创建人ID、创建时间
     */
    //活动封面图
    @SerializedName("ImgUrl")
    private String ImgUrl;
    //活动标题
    @SerializedName("Title")
    private String Title;
    //内容图文描述
    @SerializedName("Description")
    private String Description;
    //活动开始时间
    @SerializedName("StartTime")
    private String StartTime;
    //活动结束时间
    @SerializedName("EndTime")
    private String EndTime;
    //分享开始时间
    @SerializedName("ShareStartTime")
    private String ShareStartTime;
    //活动状态 1 待开始  2 开始 3 结束
    @SerializedName("Status")
    private int Status;
    //创建人ID
    @SerializedName("CreateBy")
    private int CreateBy;
    //创建时间
    @SerializedName("CreateAt")
    private String CreateAt;
    /**
     * From here the Java fields use lower camel case, but the annotations keep the JSON keys
     * capitalised like the ones above, so renaming these fields does not change what is read.
     */
    @SerializedName("ShareUrl")
    private String shareUrl;
    @SerializedName("AvatorImgUrl")
    private String avatorImgUrl;
    @SerializedName("CityId")
    private int cityId;
    @SerializedName("CityName")
    private String cityName;
    /**
     * A raw int code; this class has no enum to decode it.
     */
    @SerializedName("StyleType")
    private int styleType;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Returns the raw code; Status.enumValue(getStatus()) gives the enum, where 2 becomes START.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(int createBy) {
        CreateBy = createBy;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public String getShareStartTime() {
        return ShareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        ShareStartTime = shareStartTime;
    }

    public String getAvatorImgUrl() {
        return avatorImgUrl;
    }

    public void setAvatorImgUrl(String avatorImgUrl) {
        this.avatorImgUrl = avatorImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The enum shares its name with the int field Status, which Java allows because types and
     * fields are looked up apart; Status.START names the constant, while the field is reached
     * through getStatus().
     */
    public enum Status {
        WAIT(1),
        START(2),
        OVER(3);

        private int mIntValue;

        Status(int intValue) {
            mIntValue = intValue;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * Any other code falls back to getDefault(), so enumValue(9) returns WAIT just as
         * enumValue(1) does, and a caller cannot tell an unknown code from a waiting one.
         */
        public static Status enumValue(int intValue) {
            for (Status status : values()) {
                if (status.intValue() == intValue)
                    return status;
            }
            return getDefault();
        }

        /**
         * WAIT is the fallback for unknown codes.
         */
        public static Status getDefault() {
            return WAIT;
        }
    }

    /**
     * 已参加活动用户各种状态  未加入活动  未激活  待开始  生效中   待回复
     */
    public enum MineStatus {
        UNJOIN(1),///< 未加入
        INACTIVE(2),///<未激活
        NOTSTARTED(3),///<待开始
        STARTED(4),///<生效中
        UNREPLY(5);///<待回复

        private int mIntValue;

        MineStatus(int intValue) {
            mIntValue = intValue;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Works like Status.enumValue: codes 1 to 5 map to their constants, and anything else,
         * such as 0, returns UNJOIN, the same result as code 1.
         */
        public static MineStatus enumValue(int intValue) {
            for (MineStatus status : values()) {
                if (status.intValue() == intValue)
                    return status;
            }
            return getDefault();
        }

        public static MineStatus getDefault() {
            return UNJOIN;
        }
    }
}
