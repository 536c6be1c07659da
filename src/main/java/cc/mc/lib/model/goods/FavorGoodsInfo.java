/*
 * One entry in a list of favourited goods: the favourite's own id, the goods it points to, display
 * names, a cover image and several counters.
 */
package cc.mc.lib.model.goods;

import cc.mc.lib.model.BaseModel;

public class FavorGoodsInfo extends BaseModel {
    /**
     * FavorId and GoodsId are different keys; this class never derives one from the other.
     */
    private int FavorId;//收藏id
    private int GoodsId;//物品id
    /**
     * With no key annotations, a mapper that keys by field name expects keys spelled exactly like
     * these capitalised names.
     */
    private String GoodsName;//物品名称
    private String BrandName;//品牌名称
    private String ImageUrl;//封面图片地址
    /**
     * All counters are plain ints, so an unset count is 0 and cannot be told apart from a real
     * zero.
     */
    private int TuGouReplyCount;//团购回复数量
    private int TuGouAcceptCount;//团购接受数量
    private int DiscussCount;//评论数量
    /**
     * Detail images and user photos are counted separately; a caller that wants a total adds them,
     * for example 3 + 2 gives 5.
     */
    private int DetailImgCount;//详情图数量
    private int CommentImgCount;//用户晒图数量

    public int getFavorId() {
        return FavorId;
    }

    public void setFavorId(int favorId) {
        FavorId = favorId;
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

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getTuGouReplyCount() {
        return TuGouReplyCount;
    }

    public void setTuGouReplyCount(int tuGouReplyCount) {
        TuGouReplyCount = tuGouReplyCount;
    }

    public int getTuGouAcceptCount() {
        return TuGouAcceptCount;
    }

    public void setTuGouAcceptCount(int tuGouAcceptCount) {
        TuGouAcceptCount = tuGouAcceptCount;
    }

    public int getDiscussCount() {
        return DiscussCount;
    }

    public void setDiscussCount(int discussCount) {
        DiscussCount = discussCount;
    }

    public int getDetailImgCount() {
        return DetailImgCount;
    }

    public void setDetailImgCount(int detailImgCount) {
        DetailImgCount = detailImgCount;
    }

    public int getCommentImgCount() {
        return CommentImgCount;
    }

    public void setCommentImgCount(int commentImgCount) {
        CommentImgCount = commentImgCount;
    }
}
