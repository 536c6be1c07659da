/*
 * Holds an activity's detailed state: a status code, the share count needed for a super key, three
 * add percentages by map type, several times kept as text, a list of RankInfo entries and a map
 * type. It extends BaseModel and only stores values; each getter returns its field as set, with no
 * conversion or check. Under Gson's default naming, fields without @SerializedName take their JSON
 * key from the field name, so renaming one such as Status changes the key it reads.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityDetail extends BaseModel {

    public static final String TAG = "ActivityDetail";
    //活动状态 1 等待 2 开始 3 活动结束
    private int Status;
    //生成一个超级藏宝图需要的分享次数
    private int CountToGenSuperKey;
    /**
     * The three percentages are stored as given; nothing here says whether 0.1 or 10 means ten
     * percent, so callers must agree on the scale.
     */
    private double GeneralMapAddPercentage;
    private double AdvanceMapAddPercentage;
    private double SuperMapAddpercentage;
    /**
     * All times stay as strings with no parsing or format check, so comparing them or finding the
     * current phase is left to the caller.
     */
    private String ActivityStartTime;
    private String GetMapEndTime;
    private String ShareStartTime;
    private String ActivityEndTime;
    private String ServerCurrentTime;
    @SerializedName("RankInfos")
    private List<RankInfo> rankInfos;
    /**
     * Kept as a raw int; no enum is applied here, so an unknown code is kept unchanged.
     */
    private int MapType;

    /**
     * Returns the stored list itself, so a caller that changes it changes this model; it stays
     * null unless set or filled from a RankInfos key.
     */
    public List<RankInfo> getRankInfos() {
        return rankInfos;
    }

    public int getMapType() {
        return MapType;
    }

    public void setMapType(int mapType) {
        MapType = mapType;
    }

    public void setRankInfos(List<RankInfo> rankInfos) {
        this.rankInfos = rankInfos;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getCountToGenSuperKey() {
        return CountToGenSuperKey;
    }

    public void setCountToGenSuperKey(int countToGenSuperKey) {
        CountToGenSuperKey = countToGenSuperKey;
    }

    public double getGeneralMapAddPercentage() {
        return GeneralMapAddPercentage;
    }

    public void setGeneralMapAddPercentage(double generalMapAddPercentage) {
        GeneralMapAddPercentage = generalMapAddPercentage;
    }

    public double getAdvanceMapAddPercentage() {
        return AdvanceMapAddPercentage;
    }

    public void setAdvanceMapAddPercentage(double advanceMapAddPercentage) {
        AdvanceMapAddPercentage = advanceMapAddPercentage;
    }

    public double getSuperMapAddpercentage() {
        return SuperMapAddpercentage;
    }

    public void setSuperMapAddpercentage(double superMapAddpercentage) {
        SuperMapAddpercentage = superMapAddpercentage;
    }

    public String getActivityStartTime() {
        return ActivityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        ActivityStartTime = activityStartTime;
    }

    public String getGetMapEndTime() {
        return GetMapEndTime;
    }

    public void setGetMapEndTime(String getMapEndTime) {
        GetMapEndTime = getMapEndTime;
    }

    public String getShareStartTime() {
        return ShareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        ShareStartTime = shareStartTime;
    }

    public String getActivityEndTime() {
        return ActivityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        ActivityEndTime = activityEndTime;
    }

    public String getServerCurrentTime() {
        return ServerCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        ServerCurrentTime = serverCurrentTime;
    }
}
