/*
 * Holds a user's activity counters as plain ints, each with a setter and getter and no derived
 * values.
 */
package cc.mc.lib.model.user;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseModel, so the BaseModel members its
 * neighbours inherit, such as isCheck, do not exist here.
 */
public class UserActivityStatic implements Serializable {

    /**
     * TuGouCount : 1
     * CouponRemainNumber : 2
     * MAmount : 3
     * TuGouReplyCount : 4
     * PostCount : 5
     * NewsCount : 6
     */

    private int TuGouCount;// 真购的个数
    private int CouponRemainNumber;// 卡券的个数
    /**
     * An int, so this amount has no fractional part.
     */
    private int MAmount;// 榛果币个数
    private int TuGouReplyCount;// 真购回复的个数
    private int PostCount;// 帖子个数
    private int NewsCount;// 文章个数
    /**
     * Absent from the sample keys above, unlike the other six counters.
     */
    private int FavorCount;// 收藏个数

    public void setTuGouCount(int TuGouCount) {
        this.TuGouCount = TuGouCount;
    }

    public void setCouponRemainNumber(int CouponRemainNumber) {
        this.CouponRemainNumber = CouponRemainNumber;
    }

    public void setMAmount(int MAmount) {
        this.MAmount = MAmount;
    }

    public void setTuGouReplyCount(int TuGouReplyCount) {
        this.TuGouReplyCount = TuGouReplyCount;
    }

    public void setPostCount(int PostCount) {
        this.PostCount = PostCount;
    }

    public void setNewsCount(int NewsCount) {
        this.NewsCount = NewsCount;
    }

    public void setFavorCount(int FavorCount) {
        this.FavorCount = FavorCount;
    }

    public int getTuGouCount() {
        return TuGouCount;
    }

    public int getCouponRemainNumber() {
        return CouponRemainNumber;
    }

    public int getMAmount() {
        return MAmount;
    }

    public int getTuGouReplyCount() {
        return TuGouReplyCount;
    }

    public int getPostCount() {
        return PostCount;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public int getFavorCount() {
        return FavorCount;
    }

}
