/*
 * Fetches recommended web goods for a city, limited to four items by default, and keeps the parsed
 * list reply for type 5000.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.GetRecWebGoodsEntity;
import cc.mc.lib.net.response.mcoin.GoodsInfoListResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetRecWebGoodsAction extends BaseAction {
	private GoodsInfoListResponse goodsInfoListResponse;
	private static final int DEFAULT_LIMIT = 4;

	public GetRecWebGoodsAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendGetRecWebGoodsReqeuest(int cityId) {
		// Both short overloads forward to sendGetRecWebGoodsRequest with DEFAULT_LIMIT, so they
		// ask for 4 items; this one also turns the loading dialog off.
		sendGetRecWebGoodsRequest(cityId, DEFAULT_LIMIT, false);
	}

	public void sendGetRecWebGoodsReqeuest(int cityId, boolean isShowDialog) {
		sendGetRecWebGoodsRequest(cityId, DEFAULT_LIMIT, isShowDialog);
	}

	public void sendGetRecWebGoodsRequest(int cityId, int limit, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetRecWebGoods", 5000, new GetRecWebGoodsEntity(cityId, limit), isShowDialog);
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		// The reply is parsed into the same GoodsInfoListResponse type used by the online-goods
		// search, whatever request type came back.
		goodsInfoListResponse = gson.fromJson(result, GoodsInfoListResponse.class);
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@Override
	public <T> T getResponse(int requestType) {
		GoodsInfoListResponse response = null;
		// Any type other than 5000 yields null.
		switch (requestType) {
		case 5000:
			response = goodsInfoListResponse;
			break;
		}
		return (T) response;
	}

}
