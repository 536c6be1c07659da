/*
 * Summary record for one building, read from JSON whose capitalised keys Gson's @SerializedName
 * binds to lower-camel fields: id, name, thumbnail URL, several counters, address and coordinates.
 * An extra isCheck flag, bound to none of those keys, overrides the base class's isCheck, so code
 * holding a BaseModel reference reads this object's own flag. The constructor fills every bound
 * field and leaves isCheck false.
 */
package cc.mc.lib.model.user;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * 商圈基本信息
 */
public class BuildingBasic extends BaseModel {
    private static final long serialVersionUID = 1331250323207871343L;
    /**
     * BId : 1
     * BName : 三里屯
     * UserCount : 0
     * ALCount : 0
     * YPCount : 0
     * NewCount : 0
     * TopicCount : 0
     * Address : 三里屯
     * Lat : 116.456172
     * Lng : 39.937328
     */

    @SerializedName("BId")
    private int bId;
    /**
     * Gson matches JSON keys by these annotation strings, not by field names, so editing a string
     * such as BName stops that key from filling its field.
     */
    @SerializedName("BName")
    private String bName;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
    @SerializedName("UserCount")
    private int userCount;
    @SerializedName("ALCount")
    private int aLCount;
    @SerializedName("YPCount")
    private int yPCount;
    @SerializedName("NewCount")
    private int newCount;
    @SerializedName("TopicCount")
    private int topicCount;
    @SerializedName("Address")
    private String address;
    /**
     * Coordinates are kept as strings, so they must be parsed before any arithmetic; nothing here
     * checks their range.
     */
    @SerializedName("Lat")
    private String lat;
    @SerializedName("Lng")
    private String lng;

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getaLCount() {
        return aLCount;
    }

    public void setaLCount(int aLCount) {
        this.aLCount = aLCount;
    }

    public int getyPCount() {
        return yPCount;
    }

    public void setyPCount(int yPCount) {
        this.yPCount = yPCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Carries no annotation, so none of the capitalised keys above fill it; it starts false and
     * changes only through setCheck.
     */
    private boolean isCheck;

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Takes values positionally; the five int counters and the three trailing strings sit side by
     * side, so swapping two of them compiles without error and silently misassigns them.
     */
    public BuildingBasic(int bId, String bName, String thumbUrl, int userCount, int aLCount, int yPCount, int newCount, int topicCount, String address, String lat, String lng) {
        this.bId = bId;
        this.bName = bName;
        this.thumbUrl = thumbUrl;
        this.userCount = userCount;
        this.aLCount = aLCount;
        this.yPCount = yPCount;
        this.newCount = newCount;
        this.topicCount = topicCount;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
