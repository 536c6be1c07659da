/*
 * Plain bean for one favourited TuGou entry, holding ids, title, image URL, names and a reply
 * count, read and written through paired accessors with no logic.
 */
package cc.mc.lib.model.tugou;

import cc.mc.lib.model.BaseModel;

/**
 * 收藏的图够信息实体类.
 */
public class FavorTuGouInfo extends BaseModel {
    /**
     * No field carries a serialization annotation, so any name-based reflective mapping sees these
     * capitalised field names as keys. Ints start at 0 and strings at null until set.
     */
    private int FavorId;
    private int TuGouId;
    private String Title;
    private String ImageUrl;
    private String BName;
    private String IndustryName;
    private String FuncName;
    private int ReplyCount;

    public int getFavorId() {
        return FavorId;
    }

    public void setFavorId(int favorId) {
        FavorId = favorId;
    }

    public int getTuGouId() {
        return TuGouId;
    }

    public void setTuGouId(int tuGouId) {
        TuGouId = tuGouId;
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

    public String getBName() {
        return BName;
    }

    public void setBName(String BName) {
        // The parameter has the same name as the field, so this. is required here; the other
        // setters take lowercase names and need no qualifier.
        this.BName = BName;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public String getFuncName() {
        return FuncName;
    }

    public void setFuncName(String funcName) {
        FuncName = funcName;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }
}
