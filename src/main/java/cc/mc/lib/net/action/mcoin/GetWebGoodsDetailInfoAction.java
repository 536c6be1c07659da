/*
 * Requests the detail information of one goods item for a given user and keeps the parsed reply
 * for later reading. A send method posts the goods and user ids under request code 5002. The reply
 * comes back through parseJSONString, which stores it and notifies the activity handler, and the
 * handler can then fetch it with getResponse(5002).
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.GetWebGoodsDetailInfoEntity;
import cc.mc.lib.net.response.mcoin.GetWebGoodsDetailInfoResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 获取周边馆商品详情页信息请求
 * @ClassName: GetWebGoodsDetailInfoAction 
 */
public class GetWebGoodsDetailInfoAction extends BaseAction {
	
	/**
	 * Holds the latest parsed reply; it is null until the first reply is parsed, and each new
	 * reply replaces it.
	 */
	private GetWebGoodsDetailInfoResponse getWebGoodsDetailInfoResponse;
	
	public GetWebGoodsDetailInfoAction(Context context, ActivityHandler handler) {
		super(context, handler);
	}
	 
	public void sendGetWebGoodsDetailInfoRequest(final int goodsId, final int userId) {
		sendGetWebGoodsDetailInfoRequest(goodsId, userId, false);
	}

	public void sendGetWebGoodsDetailInfoRequest(final int goodsId, final int userId, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetWebGoodsDetailInfo", 5002, new GetWebGoodsDetailInfoEntity(goodsId, userId), isShowDialog);
	}
	
	@Override
	public void parseJSONString(String response, int requestType) {
		super.parseJSONString(response, requestType);
		Gson gson = new Gson();
		getWebGoodsDetailInfoResponse = gson.fromJson(response, GetWebGoodsDetailInfoResponse.class);
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponse(int requestType) {
		Object object = null;
		switch (requestType) {
		case 5002:
			object = this.getWebGoodsDetailInfoResponse;
			break;
		}
		return (T) object;
	}

}
