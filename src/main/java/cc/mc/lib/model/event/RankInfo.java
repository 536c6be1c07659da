/*
 * Holds one ranking entry: a date kept as text, the rank, the count of supporting users and the
 * support points, each read from an explicit JSON key. Lists of this type are what
 * ActivityDetail.getRankInfos returns.
 */
package cc.mc.lib.model.event;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class RankInfo extends BaseModel {

    public static final String TAG = "RankInfo";
    @SerializedName("Date")
    private String date;
    /**
     * A plain int with no range check; 0 is also what an absent Rank key leaves.
     */
    @SerializedName("Rank")
    private int rank;
    @SerializedName("SupportUserCount")
    private int supportUserCount;
    @SerializedName("SupportPoint")
    private int supportPoint;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSupportUserCount() {
        return supportUserCount;
    }

    public void setSupportUserCount(int supportUserCount) {
        this.supportUserCount = supportUserCount;
    }

    public int getSupportPoint() {
        return supportPoint;
    }

    public void setSupportPoint(int supportPoint) {
        this.supportPoint = supportPoint;
    }
}
