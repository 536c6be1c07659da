/*
 * Runs brand and shop searches and keeps their parsed replies for the caller. Each send method
 * builds its entity and POSTs it under a fixed endpoint name and request key: 5058, 5064 or 5128.
 * On an acknowledged reply, parseJSONString parses it by key into a field and then notifies the
 * handler, and getResponse hands back the same field. Keys 5064 and 5128 share one field, so
 * whichever succeeded last is what both return.
 */
package cc.mc.lib.net.action.brand;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.brand.SearchBrandEntity;
import cc.mc.lib.net.entity.brand.SearchBrandShopEntity;
import cc.mc.lib.net.entity.shop.SearchShopV1Entity;
import cc.mc.lib.net.response.brand.SearchBrandResponse;
import cc.mc.lib.net.response.brand.SearchBrandShopResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class BrandAction extends BaseAction {

    /**
     * Last parsed reply for key 5058; each later success replaces it.
     */
    private SearchBrandResponse searchBrandResponse;

    /**
     * Written by both 5064 and 5128. For example, if 5064 succeeds and then 5128 does,
     * getResponse(5064) returns the 5128 reply.
     */
    private SearchBrandShopResponse searchBrandShopResponse;

    public BrandAction(Context context, ActivityHandler activityHandler) {
        super(context, activityHandler);
    }

    /**
     * 搜索品牌
     *
     * @param cityId      城市Id
     * @param searchStr   搜索字符串
     * @param orderBy     排序字段
     * @param pageNo      第几页
     * @param industryIds 行业列表
     */
    public void sendSearchBrandRequest(int cityId, String searchStr, int orderBy, int pageNo, List<Integer> industryIds) {
        String url = "SearchBrand";
        int requestType = 5058;
        // A null search string is turned into an empty one, so the entity always gets a non-null
        // value. The other two send methods pass their strings through unchanged.
        if(searchStr == null){
            searchStr = "";
        }
        SearchBrandEntity entity = new SearchBrandEntity(cityId, searchStr, orderBy, pageNo, industryIds);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
    }

    /**
     * 获取品牌店铺
     *
     * @param cityId          城市Id
     * @param brandId         品牌Id
     * @param searchStr       搜索字符串
     * @param industryIds     行业列表
     * @param cityRegionIds   区列表
     * @param pageNo          第几页
     */
    public void sendSearchBrandShopRequest(int cityId, int brandId, String searchStr, List<Integer> industryIds, List<Integer> cityRegionIds, int pageNo) {
        String url = "SearchBrandReturnShops";
        int requestType = 5064;
        SearchBrandShopEntity entity = new SearchBrandShopEntity(cityId, brandId, searchStr, industryIds, cityRegionIds, pageNo);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
    }

    /**
     * 获取品牌店铺-新版
     *
     * @param key               搜索字符串
     * @param cityId            城市Id
     * @param cityRegionIds     区列表
     * @param industryIds       行业列表
     * @param shopId            店铺Id
     * @param mallId            商圈Id
     * @param page              分页页码
     */
    public void sendSearchShopV1Request(String key, int cityId, List<Integer> cityRegionIds, List<Integer> industryIds, int shopId, int mallId, int page) {
        String url = "SearchShopV1";
        int requestType = 5128;
        // Although the entity type differs, the reply for key 5128 is parsed as
        // SearchBrandShopResponse below.
        SearchShopV1Entity entity = new SearchShopV1Entity(key, cityId, cityRegionIds, industryIds, shopId, mallId, page);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
    }

    @Override
    public void parseJSONString(String jsonStr, int requestType) {
        super.parseJSONString(jsonStr, requestType);
        Gson gson = new Gson();
        // Only the three known keys store a reply and notify the handler; any other key stops
        // after the base class logs it.
        switch (requestType) {
            case 5058:
                // The field is assigned before httpSuccessHandler runs, so a handler that calls
                // getResponse during the notice sees the new reply.
                searchBrandResponse = gson.fromJson(jsonStr, SearchBrandResponse.class);
                activityHandler.httpSuccessHandler(this, requestType);
                break;
            case 5064:
                searchBrandShopResponse = gson.fromJson(jsonStr, SearchBrandShopResponse.class);
                activityHandler.httpSuccessHandler(this, requestType);
                break;
            case 5128:
                searchBrandShopResponse = gson.fromJson(jsonStr, SearchBrandShopResponse.class);
                activityHandler.httpSuccessHandler(this, requestType);
                break;
        }

    }

    @Override
    public <T> T getResponse(int requestType) {
        // The cast is unchecked, so the caller's target type must match the stored class.
        // SearchBrandResponse is for 5058, and SearchBrandShopResponse is for both 5064 and 5128;
        // a mismatch fails at the caller's assignment.
        switch (requestType) {
            case 5058:
                return (T) searchBrandResponse;
            case 5064:
                return (T)searchBrandShopResponse;
            case 5128:
                return (T)searchBrandShopResponse;
        }
        // Unknown keys return null, as do known keys before their first successful reply.
        return null;
    }
}
