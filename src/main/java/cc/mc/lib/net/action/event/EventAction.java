/*
 * Drives the event features: activity search, daily and per-date like rankings, support links,
 * activity renderings and their brands, user maps, super map creation, map links by key, liking,
 * and creating a picture purchase from an activity. Each send method builds an entity and POSTs it
 * under a fixed endpoint name and request key. On an acknowledged reply, parseJSONString parses it
 * into the field for that key and always notifies the handler afterwards. getResponse maps the key
 * back to the field. Keys 5090 and 5091 share one SuccessResponse field, and key 5096 has no
 * field, so its getResponse is null.
 */
package cc.mc.lib.net.action.event;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.event.CreateMapUrlEntity;
import cc.mc.lib.net.entity.event.CreatePointSupportEntity;
import cc.mc.lib.net.entity.event.CreateSuperMapEntity;
import cc.mc.lib.net.entity.event.CreateTuGouByActivityEntity;
import cc.mc.lib.net.entity.event.EventBaseEntity;
import cc.mc.lib.net.entity.event.GetActivityXgtBrandEntity;
import cc.mc.lib.net.entity.event.GetActivityXgtEntity;
import cc.mc.lib.net.entity.event.GetMapKeyInfoEntity;
import cc.mc.lib.net.entity.event.GetPointRankDetailEntity;
import cc.mc.lib.net.entity.event.SearchActivityEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.event.CreateSuperMapResponse;
import cc.mc.lib.net.response.event.GetActivityXgtBrandResponse;
import cc.mc.lib.net.response.event.GetActivityXgtResponse;
import cc.mc.lib.net.response.event.GetMapKeyInfoResponse;
import cc.mc.lib.net.response.event.GetPointRankDetailResponse;
import cc.mc.lib.net.response.event.GetPointRankEveryDayResponse;
import cc.mc.lib.net.response.event.GetSupportUrlResponse;
import cc.mc.lib.net.response.event.GetUserMapsResponse;
import cc.mc.lib.net.response.event.SearchActivityResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class EventAction extends BaseAction {

	/**
	 * One field per reply type, each holding only the latest success for its key; a repeat request
	 * overwrites the previous reply.
	 */
	private SearchActivityResponse mSearchActivityResponse;
	private GetPointRankEveryDayResponse mGetPointRankEveryDayResponse ;
	private GetPointRankDetailResponse getPointRankDetailResponse;
	private GetMapKeyInfoResponse getMapKeyInfoResponse;
	private CreateSuperMapResponse mCreateSuperMapResponse;
	private GetActivityXgtBrandResponse mGetActivityXgtBrandResponse;
	private GetActivityXgtResponse mGetActivityXgtResponse;
	private GetSupportUrlResponse mGetSupportUrlResponse;
	private GetUserMapsResponse mGetUserMapsResponse;
	/**
	 * Filled by both 5090 (liking) and 5091 (map link). For example, if 5090 succeeds and then
	 * 5091 does, getResponse(5090) returns the 5091 reply.
	 */
	private SuccessResponse mSuccessResponse;


	public EventAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}
	/*
	* 搜索活动
	* */
	public void sendSearchActivityRequest(String name, int userId, int cityId, int index) {
		String url = "SearchActivity";
		int requestType = 5095;
		SearchActivityEntity entity = new SearchActivityEntity(name, userId, cityId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取每天用户点赞排行榜信息
	* */
	public void sendGetPointRankEveryDayRequest(int activityId, int userId) {
		String url = "GetPointRankEveryDay";
		int requestType = 5092;
		// Three requests send this same activityId/userId entity: here, the support link and the
		// user maps. Only the url and key tell them apart.
		EventBaseEntity entity = new EventBaseEntity(activityId,userId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 通过活动创建图购
	* */
	public void sendCreateTuGouByActivity(int cityId, int cityRegionIds, int categoryId, int industryId,
			int industryClassId, int funcType, String title, String content, String createName, String imageUrl,
			int imageId, int activityId) {
		String url = "CreateTuGouByActivity";
		// Key 5096 has no case in parseJSONString or getResponse. A success therefore still calls
		// httpSuccessHandler, but getResponse(5096) returns null.
		int requestType = 5096;
		CreateTuGouByActivityEntity entity = new CreateTuGouByActivityEntity(cityId, cityRegionIds, categoryId,
				industryId, industryClassId, funcType, title, content, createName, imageUrl, imageId, activityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取点赞链接
	* */
	public void sendGetSupportUrlRequest(int activityId, int userId) {
		String url = "GetSupportUrl";
		int requestType = 5098;
		EventBaseEntity entity = new EventBaseEntity(activityId, userId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取某天的点赞排行详情
	* */
	public void sendGetPointRankDetailRequest(int activityId, int userId, String date) {
		String url = "GetPointRankDetail";
		int requestType = 5093;
		// date goes into the entity unchanged as a string; no format is enforced here.
		GetPointRankDetailEntity entity = new GetPointRankDetailEntity(activityId, userId, date);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取活动效果图
	* */
	public void sendGetActivityXgt(int activityId, int index) {
		String url = "GetActivityXgt";
		int requestType = 5099;
		GetActivityXgtEntity entity = new GetActivityXgtEntity(activityId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取用户的图
	* */
	public void sendGetUserMaps(int activityId, int userId) {
		String url = "GetUserMaps";
		int requestType = 5088;
		// The reply for key 5088 lands in mGetUserMapsResponse.
		EventBaseEntity entity = new EventBaseEntity(activityId, userId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 创建超级图
	* */
	public void sendCreateSuperMap(int userId, List<String> advanceMaps, int activityId, int createBy) {
		String url = "CreateSuperMap";
		int requestType = 5089;
		// advanceMaps is handed to the entity as given; nothing here checks it for null or
		// emptiness.
		CreateSuperMapEntity entity = new CreateSuperMapEntity(userId, advanceMaps, activityId, createBy);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 根据mapKey创建图链接
	* */
	public void sendCreateMapUrl(String mapKey) {
		String url = "CreateMapUrl";
		int requestType = 5091;
		// Shares its reply field with key 5090 below, so after both run the later one wins.
		CreateMapUrlEntity entity = new CreateMapUrlEntity(mapKey);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 获取活动效果图品牌
	* */
	public void sendmGetActivityXgtBrandResponse(int activityId, int page) {
		String url = "GetActivityXgtBrand";
		int requestType = 5100;
		// Despite its name, this method sends a request rather than returning a response; the
		// reply is stored under key 5100.
		GetActivityXgtBrandEntity entity = new GetActivityXgtBrandEntity(activityId, page);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 点赞
	* */
	public void sendCreatePointSupportRequest(String mapKey, int supportUserId, int addPoint, String tokenInfo) {
		String url = "CreatePointSupport";
		int requestType = 5090;
		// The reply for key 5090 is parsed as a plain SuccessResponse.
		CreatePointSupportEntity entity = new CreatePointSupportEntity(mapKey, supportUserId, addPoint, tokenInfo);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	/*
	* 根据mapKey获取图信息
	* */
	public void sendGetMapKeyInfoRequest(String mayKey) {
		String url = "GetMapKeyInfo";
		int requestType = 5102;
		// The mapKey argument is spelled mayKey here, but it is passed straight into the entity.
		GetMapKeyInfoEntity entity = new GetMapKeyInfoEntity(mayKey);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}
	@Override
	public void parseJSONString(String jsonStr, int requestType) {
		super.parseJSONString(jsonStr, requestType);
		Gson gson = new Gson();
		// Unmatched keys, such as 5096, fall through without storing anything. They are still
		// reported to the handler below.
		switch (requestType) {
		case 5088:
			mGetUserMapsResponse = gson.fromJson(jsonStr, GetUserMapsResponse.class);
			break;
		case 5089:
			mCreateSuperMapResponse = gson.fromJson(jsonStr, CreateSuperMapResponse.class);
			break;
		case 5090:
		// Both keys fall through to one parse, because both replies are read as SuccessResponse.
		case 5091:
			mSuccessResponse = gson.fromJson(jsonStr, SuccessResponse.class);
			break;
		case 5092:
			mGetPointRankEveryDayResponse = gson.fromJson(jsonStr, GetPointRankEveryDayResponse.class);
			break;
		case 5093:
			getPointRankDetailResponse = gson.fromJson(jsonStr, GetPointRankDetailResponse.class);
			break;
		case 5095:
			mSearchActivityResponse = gson.fromJson(jsonStr, SearchActivityResponse.class);
			break;
		case 5098:
			mGetSupportUrlResponse = gson.fromJson(jsonStr, GetSupportUrlResponse.class);
			break;
		case 5099:
			mGetActivityXgtResponse = gson.fromJson(jsonStr, GetActivityXgtResponse.class);
			break;
		case 5100:
			mGetActivityXgtBrandResponse = gson.fromJson(jsonStr, GetActivityXgtBrandResponse.class);
			break;
		case 5102:
			getMapKeyInfoResponse = gson.fromJson(jsonStr, GetMapKeyInfoResponse.class);
			break;
		}
		// The notice comes after the switch, so getResponse already returns the new reply when the
		// handler runs.
		activityHandler.httpSuccessHandler(EventAction.this, requestType);
	}

	@Override
	public BaseResponse getResponse(int requestType) {
		// Stays null for unknown keys, for 5096, and for any key whose request has not yet
		// succeeded.
		BaseResponse response = null;
		switch (requestType) {
		case 5088:
			response = mGetUserMapsResponse;
			break;
		case 5089:
			response = mCreateSuperMapResponse;
			break;
		case 5090:
		// Both keys return the shared field, so the value reflects whichever of the two succeeded
		// last.
		case 5091:
			response = mSuccessResponse;
			break;
		case 5092:
			response = mGetPointRankEveryDayResponse ;
			break;
		case 5093:
			response = getPointRankDetailResponse;
			break;
		case 5095:
			response = mSearchActivityResponse;
			break;
		case 5098:
			response = mGetSupportUrlResponse;
			break;
		case 5099:
			response = mGetActivityXgtResponse;
			break;
		case 5100:
			response = mGetActivityXgtBrandResponse;
			break;
		case 5102:
			response = getMapKeyInfoResponse;
			break;
		}
		return response;
	}



}
