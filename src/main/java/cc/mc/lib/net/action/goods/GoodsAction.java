/*
 * Sends goods-related POST requests and keeps the last parsed reply for each: hot goods, shop
 * goods basic info, keyword search, shops carrying a goods item, and brand goods comments and
 * details. Each send method passes a service name, a numeric request type and a request entity to
 * sendHttpRequest. parseJSONString uses that same number to pick the Gson target class and the
 * field to store the reply in, then notifies the activity handler. getResponse reads the stored
 * field back by the same number, so a caller should ask for a reply only after the handler was
 * told that type succeeded.
 */
package cc.mc.lib.net.action.goods;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.building.GetHotBuildingEntity;
import cc.mc.lib.net.entity.goods.GetBrandGoodsUserCommentEntity;
import cc.mc.lib.net.entity.goods.GetShopGoodsBasicInfoEntity;
import cc.mc.lib.net.entity.goods.SearchGoodEntity;
import cc.mc.lib.net.entity.goods.SearchGoodsShopEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.goods.GetBrandGoodsDetailsResponse;
import cc.mc.lib.net.response.goods.GetBrandGoodsUserCommentResponse;
import cc.mc.lib.net.response.goods.GetHotGoodsResponse;
import cc.mc.lib.net.response.goods.GetShopGoodsBasicInfoResponse;
import cc.mc.lib.net.response.goods.SearchGoodResponse;
import cc.mc.lib.net.response.shop.GoodsShopResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class GoodsAction extends BaseAction {
	/**
	 * One field per request type; each holds the latest reply of its type and is replaced, not
	 * merged, when a new reply of that type is parsed.
	 */
	private GetBrandGoodsDetailsResponse getBrandGoodsDetailsResponse;
	private GetBrandGoodsUserCommentResponse getBrandGoodsUserCommentResponse;
	private GetShopGoodsBasicInfoResponse getShopGoodsBasicInfoResponse;
	private GoodsShopResponse goodsShopResponse;
	private SearchGoodResponse searchGoodResponse;
	private GetHotGoodsResponse getHotGoodsResponse;

	public GoodsAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendGetHotGoodsRequest(int cityId) {
		// The hot-goods request reuses the building module's hot-building entity, which carries
		// only the city id, under type 5035.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetHotGoods", 5035, new GetHotBuildingEntity(cityId));
	}

	public void sendGetGoodsDetailRequest(int goodsId, int shopId, int cityId) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetShopGoodsBasicInfo", 5043, new GetShopGoodsBasicInfoEntity(goodsId, shopId, cityId));
	}

	public void sendSearchGoodsRequest(int cityId, String keyWord, int orderBy, int pageIndex, List<Integer> industryIds) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "SearchGoodsV1", 5062, new SearchGoodEntity(cityId, keyWord, orderBy, pageIndex, industryIds));
	}

	public void sendSearchGoodsShopRequest(int cityId, int goodsId, List<Integer> industryIds, List<Integer> cityRegionIds) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetShopsByGoodsId", 5065, new SearchGoodsShopEntity(cityId, goodsId, industryIds, cityRegionIds));
	}

	/**
	 * 获取商品的用户评价列表
	 */
	public void sendGetBrandGoodsUserCommentRequest(int goodsId, int shopId, int userId, int cityId, int pageIndex) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetBrandGoodsUserComment", 5111,
				new GetBrandGoodsUserCommentEntity(goodsId, shopId, userId, cityId, pageIndex));
	}

	/**
	 * 获取商品的商品详情 
	 * @param pageIndex  页码
	 */
	public void sendGetBrandGoodsDetailsRequest(int goodsId, int shopId, int pageIndex) {
		// Reuses the user-comment entity and passes 0 for both userId and cityId, so only goodsId,
		// shopId and pageIndex vary; type 5112 keeps this reply apart from the comment list stored
		// under 5111.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetBrandGoodsDetails", 5112,
				new GetBrandGoodsUserCommentEntity(goodsId, shopId, 0, 0, pageIndex));
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		// A type not listed here stores nothing, but the handler below is still notified for it.
		switch (requestType) {
		case 5062:
			searchGoodResponse = gson.fromJson(result, SearchGoodResponse.class);
			break;
		case 5065:
			goodsShopResponse = gson.fromJson(result, GoodsShopResponse.class);
			break;
		case 5043:
			getShopGoodsBasicInfoResponse = gson.fromJson(result, GetShopGoodsBasicInfoResponse.class);
			break;
		case 5111:
			getBrandGoodsUserCommentResponse = gson.fromJson(result, GetBrandGoodsUserCommentResponse.class);
			break;
		case 5112:
			getBrandGoodsDetailsResponse = gson.fromJson(result, GetBrandGoodsDetailsResponse.class);
			break;
		case 5035:
			getHotGoodsResponse = gson.fromJson(result, GetHotGoodsResponse.class);
			break;
		}
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@Override
	public BaseResponse getResponse(int requestType) {
		BaseResponse response = null;
		switch (requestType) {
		case 5035:
			response = getHotGoodsResponse;
			break;
		case 5062:
			response = searchGoodResponse;
			break;
		case 5065:
			response = goodsShopResponse;
			break;
		case 5043:
			response = getShopGoodsBasicInfoResponse;
			break;
		case 5111:
			response = getBrandGoodsUserCommentResponse;
			break;
		case 5112:
			response = getBrandGoodsDetailsResponse;
			break;
		}
		return response;
	}
}
