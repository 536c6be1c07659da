/*
 * Carries one recommended TuGou entry: its id, title, image, post time, reply figures and the
 * posting user. Gson's @SerializedName pins each field to a JSON key equal to its current name, so
 * renaming a field in Java keeps the JSON mapping. The accessors only read or write fields.
 */
package cc.mc.lib.model.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//推荐图够
public class RecTuGou implements Serializable {
    @SerializedName("MinuteInterval")
    private int MinuteInterval;//已发布时间《分钟》

    @SerializedName("CreateAt")
    private String CreateAt;// 图够发布日期

    @SerializedName("FirstReplyMinute")
    private int FirstReplyMinute;// 第一次回复间隔时间

    @SerializedName("TGId")
    private int TGId;// 图够ID
    @SerializedName("Title")
    private String Title;// 图够简述
    @SerializedName("ImageUrl")
    private String ImageUrl;// 图够图片

    @SerializedName("ReplyCount")
    private int ReplyCount;// 回复图够数量

    @SerializedName("UserId")
    private int UserId;
    @SerializedName("UserName")
    private String UserName;



    public int getFirstReplyMinute() {
        return FirstReplyMinute;
    }

    public void setFirstReplyMinute(int firstReplyMinute) {
        FirstReplyMinute = firstReplyMinute;
    }

    public int getTGId() {
        return TGId;
    }

    public void setTGId(int tGId) {
        TGId = tGId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public int getMinuteInterval() {
        return MinuteInterval;
    }

    public void setMinuteInterval(int minuteInterval) {
        MinuteInterval = minuteInterval;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
