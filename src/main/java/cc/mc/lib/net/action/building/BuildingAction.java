/*
 * Fetches hot building projects, searches projects and loads one project's details. Each send
 * method POSTs its entity under a fixed endpoint name and request key: 5033, 5063 or 50601. On an
 * acknowledged reply, parseJSONString stores the parsed reply in the matching field and then
 * notifies the handler. getResponse returns that field as a BaseResponse.
 */
package cc.mc.lib.net.action.building;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.building.GetBuildDetialEntity;
import cc.mc.lib.net.entity.building.GetHotBuildingEntity;
import cc.mc.lib.net.entity.building.SearchBuildEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.building.GetBuildDetailResponse;
import cc.mc.lib.net.response.building.GetHotBuildingResponse;
import cc.mc.lib.net.response.building.SearchBuildResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class BuildingAction extends BaseAction {

    /**
     * Each of these three fields holds only the latest successful reply for its key; a repeat
     * request overwrites it.
     */
    private GetHotBuildingResponse getHotBuildingResponse; // 获取热门项目响应

    private SearchBuildResponse searchBuildResponse; // 搜索项目响应

    private GetBuildDetailResponse getBuildDetailResponse; //获取项目详情响应


    public BuildingAction(Context context, ActivityHandler activityHandler) {
        super(context, activityHandler);
    }

    /**
     * 获取热门项目
     *
     * @param cityId 城市ID
     */
    public void sendGetHotBuildingRequest(int cityId) {
        String url = "GetHotBuilding";
        // The key 5033 must match the parse and getResponse cases, or the reply is never stored.
        int requestCode = 5033;
        GetHotBuildingEntity entity = new GetHotBuildingEntity(cityId);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestCode, entity);
    }

    /**
     * 搜索项目
     *
     * @param cityId        城市Id
     * @param searchStr     搜索字符串
     * @param orderBy       排序字段
     * @param pageNo        第几页
     * @param cityRegionIds 区县列表
     */
    public void sendSearchBuildingRequest(int cityId, String searchStr, int orderBy, int pageNo, List<Integer> cityRegionIds) {
        String url = "SearchBuildingsV1";
        int requestType = 5063;
        // searchStr and cityRegionIds go into the entity as given; null is not replaced here.
        SearchBuildEntity entity = new SearchBuildEntity(cityId, searchStr, orderBy, pageNo, cityRegionIds);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
    }

    /**
     * 获取项目详情
     *
     * @param buildId 项目Id
     */
    public void sendGetBuildingInfo(int buildId) {
        String url = "GetBuildingDetail";
        // 50601 is just another key; it only has to match the cases below.
        int requestType = 50601;
        GetBuildDetialEntity entity = new GetBuildDetialEntity(buildId);
        sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
    }

    @Override
    public void parseJSONString(String jsonStr, int requestType) {
        super.parseJSONString(jsonStr, requestType);
        Gson gson = new Gson();
        // Replies with an unmatched key are logged by the base class but leave every field
        // unchanged.
        switch (requestType) {
            case 5033:
                getHotBuildingResponse = gson.fromJson(jsonStr, GetHotBuildingResponse.class);
                break;
            case 5063:
                searchBuildResponse = gson.fromJson(jsonStr, SearchBuildResponse.class);
                break;
            case 50601:
                getBuildDetailResponse = gson.fromJson(jsonStr, GetBuildDetailResponse.class);
                break;
        }
        // The handler is notified after the switch for every key, including unmatched ones, which
        // then read null from getResponse. Placing the notice after the assignment means
        // getResponse already returns the new reply.
        activityHandler.httpSuccessHandler(BuildingAction.this, requestType);
    }

    @Override
    public BaseResponse getResponse(int requestType) {
        BaseResponse response = null;
        switch (requestType) {
            case 5033:
                response = getHotBuildingResponse;
                break;
            case 5063:
                response = searchBuildResponse;
                break;
            case 50601:
                response = getBuildDetailResponse;
                break;
        }
        // Null for unknown keys or for known keys that have not yet succeeded.
        return response;
    }
}
