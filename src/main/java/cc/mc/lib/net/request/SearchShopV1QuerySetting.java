package cc.mc.lib.net.request;

import java.util.List;

/**
 * SearchShopV1 接口需要使用到的
 * 查询设置实体类
 *
 */
public class SearchShopV1QuerySetting {
    private String Key;
    private int CityId;
    private List<Integer> CityRegionIds;
    private List<Integer> IndustryIds;
    private int ShopId;
    private int MallId;

    /**
     * 构造方法
     * @param Key 关键字
     * @param CityId 城市Id
     * @param CityRegionIds 区域Ids
     * @param IndustryIds 行业Ids
     * @param ShopId 店铺Id
     * @param MallId 商场Id
     */
    public SearchShopV1QuerySetting(String Key, int CityId, List<Integer> CityRegionIds,List<Integer> IndustryIds, int ShopId, int MallId) {
        this.Key = Key;
        this.CityId = CityId;
        // The lists are stored by reference. Later changes made by the caller show up in this
        // object.
        this.CityRegionIds = CityRegionIds;
        this.IndustryIds = IndustryIds;
        this.ShopId = ShopId;
        this.MallId = MallId;
    }
}
