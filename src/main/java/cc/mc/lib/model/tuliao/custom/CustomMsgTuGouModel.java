/*
 * Holds the details of a published entry carried inside a custom message: numeric ids for the
 * match, city, building, creator, category, industry and industry class, plus title, image id and
 * URL, source and function codes, a creation time as text, and a list of region ids. Every
 * accessor only reads or writes its own field, with no validation or derived values, so keeping
 * related fields consistent is up to whoever fills the object.
 */
package cc.mc.lib.model.tuliao.custom;

import cc.mc.lib.model.BaseModel;

import java.util.List;

/**
 * 自定义消息中，发布真够。
 */

public class CustomMsgTuGouModel extends BaseModel {
    private static final long serialVersionUID = 527273322650187933L;
    /**
     * TGMatchId : 203
     * CityId : 10431
     * CityRegionIds : [1503,9657]
     * BuildingId : 4656
     * CategoryId : 20
     * IndustryId : 11
     * IndustryClassId : 102
     * FuncType : 0
     * Title : DinningKyoto7
     * Source : 0
     */

    private int TGMatchId;
    /**
     * The int ids start at 0 until set, so 0 here cannot be told apart from an id that was never
     * supplied.
     */
    private int CityId;
    private int BuildingId;
    private int CreateUserId;
    private String CreateUserName;
    private int CategoryId;
    private int IndustryId;
    private int IndustryClassId;
    /**
     * FuncType and Source are plain ints with no enum in this file; the sample shows 0 for both.
     */
    private int FuncType;
    private String Title;
    private int ImageId;
    private String ImageUrl;
    private int Source;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String CreateAt;
    /**
     * Boxed Integer elements may be null, and unlike the single CityId this can hold several
     * regions, as in the sample [1503,9657].
     */
    private List<Integer> CityRegionIds;

    public int getTGMatchId() {
        return TGMatchId;
    }

    public void setTGMatchId(int TGMatchId) {
        this.TGMatchId = TGMatchId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getCityRegionIds() {
        return CityRegionIds;
    }

    public void setCityRegionIds(List<Integer> CityRegionIds) {
        this.CityRegionIds = CityRegionIds;
    }

    public int getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(int BuildingId) {
        this.BuildingId = BuildingId;
    }

    public int getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(int CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public int getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(int IndustryId) {
        this.IndustryId = IndustryId;
    }

    public int getIndustryClassId() {
        return IndustryClassId;
    }

    public void setIndustryClassId(int IndustryClassId) {
        this.IndustryClassId = IndustryClassId;
    }

    public int getFuncType() {
        return FuncType;
    }

    public void setFuncType(int FuncType) {
        this.FuncType = FuncType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int ImageId) {
        this.ImageId = ImageId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int Source) {
        this.Source = Source;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String CreateAt) {
        this.CreateAt = CreateAt;
    }
}
