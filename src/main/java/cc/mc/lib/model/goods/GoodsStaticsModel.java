/*
 * Counters for one goods item (applications, replies, purchases, visits, comments, deals, shares
 * and favourites), read from JSON through Gson. GoodsBasicInfoModel holds one of these as
 * GoodsStatics.
 */
package cc.mc.lib.model.goods;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class GoodsStaticsModel extends BaseModel {

    private static final long serialVersionUID = 7289208255470354676L;

    @SerializedName("ApplyCount") //申请数量 产存链
    private int applyCount;
    @SerializedName("ReplyCount") //回复数量 产存链
    private int replyCount;
    @SerializedName("AcceptCount") //采购数量 产存链
    private int acceptCount;
    /**
     * The trailing notes tell which product line each counter belongs to; when a key is absent
     * from the JSON, Gson leaves that int at 0.
     */
    @SerializedName("VisitCount") //访问数量 所有权益卡
    private int visitCount;
    @SerializedName("DiscussCount")//商品评论数 专业市场
    private int discussCount;
    @SerializedName("DealCount")//成交笔数 专业市场
    private int dealCount;
    @SerializedName("ShareCount")//分享次数 专业市场
    private int shareCount;
    @SerializedName("FavorCount")//收藏次数 专业市场
    private int favorCount;

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Getters and setters do no bounds checks; a negative count passes through unchanged.
     */
    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }
}
