/*
 * Records one support entry behind a ranking: the date as text and the supporting user's id, name
 * and nickname, each bound to a fixed JSON key through @SerializedName. It only stores and returns
 * these values.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * 排行榜点赞详情
 */
public class RankDetailInfo  extends BaseModel {
    //支持时间
    @SerializedName("Date")
    private String date;
    //赠送人姓名
    @SerializedName("SupportUserName")
    private String supportUserName;
    //赠送人ID
    @SerializedName("SupportUserId")
    private int supportUserId;
    //赠送人昵称
    @SerializedName("SupportUserNickName")
    private String supportUserNickName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSupportUserName() {
        return supportUserName;
    }

    public void setSupportUserName(String supportUserName) {
        this.supportUserName = supportUserName;
    }

    /**
     * The id is an int, so a missing SupportUserId key leaves 0 rather than null.
     */
    public int getSupportUserId() {
        return supportUserId;
    }

    public void setSupportUserId(int supportUserId) {
        this.supportUserId = supportUserId;
    }

    public String getSupportUserNickName() {
        return supportUserNickName;
    }

    public void setSupportUserNickName(String supportUserNickName) {
        this.supportUserNickName = supportUserNickName;
    }
}
