/*
 * Fetches pages of goods comments, with refresh and load-more helpers that track the page number
 * in the page field.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.GetGoodsCommentsEntity;
import cc.mc.lib.net.response.mcoin.GetGoodsCommentsResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetGoodsCommentsAction extends BaseAction {

	private GetGoodsCommentsResponse getGoodsCommentsResponse;
	private int page;

	public GetGoodsCommentsAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendGetGoodsCommentsRefreshRequest(int itemId) {
		// Refresh restarts at page 1 and each load then adds one, so a refresh followed by two
		// loads requests pages 1, 2 and 3 for the given item.
		page = 1;
		sendGetGoodsCommentsRequest(itemId, page, false);
	}

	public void sendGetGoodsCommentsLoadRequest(int itemId) {
		// Load does not require a prior refresh; on a new object page starts at 0, so the first
		// load asks for page 1.
		page++;
		sendGetGoodsCommentsRequest(itemId, page, false);
	}

	public void sendGetGoodsCommentsRequest(int itemId, int index, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetGoodsComments", 5003, new GetGoodsCommentsEntity(itemId, index), isShowDialog);
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		// Every reply is parsed as a comments response whatever its request type, since this
		// action only sends type 5003.
		getGoodsCommentsResponse = gson.fromJson(result, GetGoodsCommentsResponse.class);
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@Override
	public <T> T getResponse(int requestType) {
		GetGoodsCommentsResponse response = null;
		switch (requestType) {
		case 5003:
			response = getGoodsCommentsResponse;
			break;
		}
		return (T) response;
	}
}
