/*
 * Searches online goods by type, city, page and keyword, and keeps the parsed list reply for type
 * 5001.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.GetOnlineGoodsEntity;
import cc.mc.lib.net.response.mcoin.GoodsInfoListResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetOnlineGoodsAction extends BaseAction {
	private GoodsInfoListResponse goodsInfoListResponse;

	public GetOnlineGoodsAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}
	
	public void sendSearchWebGoodsReqeust(GetOnlineGoodsEntity.SearchType type, int cityId, int pageIndex, String keyWord) {
		sendSearchWebGoodsReqeust(type, cityId, pageIndex, keyWord, false);
	}

	public void sendSearchWebGoodsReqeust(GetOnlineGoodsEntity.SearchType type, int cityId, int pageIndex, String keyWord, boolean isShowDialog) {
		// The SearchType value is turned into the entity's field through getType(); the keyword is
		// passed on unchanged, null included.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetOnlineGoods", 5001, new GetOnlineGoodsEntity(type.getType(), cityId, pageIndex, keyWord), isShowDialog);
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		// Any reply is parsed as a goods list regardless of request type, since this action sends
		// only 5001.
		goodsInfoListResponse = gson.fromJson(result, GoodsInfoListResponse.class);
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@Override
	public <T> T getResponse(int requestType) {
		// Any type other than 5001 yields null.
		GoodsInfoListResponse response = null;
		switch (requestType) {
		case 5001:
			response = goodsInfoListResponse;
			break;
		}
		return (T) response;
	}

}
