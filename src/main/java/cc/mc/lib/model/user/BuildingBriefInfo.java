/*
 * Brief building record pairing a building's id and name with its city and city region, plus an
 * audit status. The constructor sets the six location fields; the audit status is set only through
 * setIsAudited and is compared against ISAUDITED_YES or ISAUDITED_NO.
 */
package cc.mc.lib.model.user;

import cc.mc.lib.model.BaseModel;

/**
 * 商圈实体
 */
public class BuildingBriefInfo extends BaseModel {
    /**
     * Equals the simple class name; nothing in this class reads it.
     */
    public static final String TAG = "BuildingBriefInfo";

    private static final long serialVersionUID = 101474789633625245L;
    /** 审核状态(是) */
    public static final int ISAUDITED_YES = 1;
    /** 审核状态(否) */
    public static final int ISAUDITED_NO = 2;

    /**
     * BuildingId : 1
     * BuildingName : 三里屯
     * CityId : 1
     * CityName : 北京
     * CityRegionId : 20000
     * CityRegionName : 三里屯
     */
    private int BuildingId;
    private String BuildingName;
    private int CityId;
    private String CityName;
    private int CityRegionId;
    private String CityRegionName;
    /**
     * Holds 0 after the constructor, which matches neither ISAUDITED_YES (1) nor ISAUDITED_NO (2),
     * so a test for != ISAUDITED_YES counts such an object as unaudited while a test for ==
     * ISAUDITED_NO does not.
     */
    private int IsAudited;

    /**
     * Leaves IsAudited at 0; call setIsAudited afterwards when the status is known.
     */
    public BuildingBriefInfo(int buildingId, String buildingName, int cityId, String cityName, int cityRegionId, String cityRegionName) {
        BuildingId = buildingId;
        BuildingName = buildingName;
        CityId = cityId;
        CityName = cityName;
        CityRegionId = cityRegionId;
        CityRegionName = cityRegionName;
    }

    public void setBuildingId(int BuildingId) {
        this.BuildingId = BuildingId;
    }

    public void setBuildingName(String BuildingName) {
        this.BuildingName = BuildingName;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setCityRegionId(int CityRegionId) {
        this.CityRegionId = CityRegionId;
    }

    public void setCityRegionName(String CityRegionName) {
        this.CityRegionName = CityRegionName;
    }

    public void setIsAudited(int isAudited) {
        IsAudited = isAudited;
    }

    public int getBuildingId() {
        return BuildingId;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public int getCityRegionId() {
        return CityRegionId;
    }

    public String getCityRegionName() {
        return CityRegionName;
    }

    /**
     * 商圈审核状态
     *
     * @return 1：审核
     */
    public int getIsAudited() {
        return IsAudited;
    }
}
