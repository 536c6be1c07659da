/*
 * Sends a like-count update as a POST request and keeps the parsed reply until it is asked for.
 * sendUpdateLikeCount wraps its four ids in an UpdateLikeCountEntity and passes it to the
 * inherited sendHttpRequest with response type 5125. When the reply arrives, parseJSONString reads
 * it into successResponse and then notifies the activity handler. The handler then reads the
 * stored reply through getResponse using the same response type.
 */
package cc.mc.lib.net.action.zyq;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.zyq.UpdateLikeCountEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class ZyqAction extends BaseAction {
	/**
	 * Holds the most recent reply parsed for type 5125. It stays null until such a reply has been
	 * parsed.
	 */
	private SuccessResponse successResponse;

	public ZyqAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendUpdateLikeCount(int parentType, int parentID,
			int operationCode, int userId) {
		String url = "UpdateLikeCount";
		int responseType = 5125;
		BaseEntity entity = new UpdateLikeCountEntity(parentType, parentID,
				operationCode, userId);
		// The response type 5125 given here must match the cases in parseJSONString and
		// getResponse, or the reply is never stored or returned.
		super.sendHttpRequest(HttpRequest.HttpMethod.POST, url, responseType, entity);
	}

	@Override
	public void parseJSONString(String result, int responseType) {
		super.parseJSONString(result, responseType);
		Gson gson = new Gson();
		switch (responseType) {
		case 5125:
			successResponse = gson.fromJson(result, SuccessResponse.class);
			break;
		default:
			break;
		}
		// The handler is called for every response type, including ones not matched above.
		activityHandler.httpSuccessHandler(this, responseType);
	}

	@Override
	public BaseResponse getResponse(int responseType) {
		BaseResponse baseResponse = null;
		switch (responseType) {
		case 5125:
			baseResponse = successResponse;
			break;
		default:
			break;
		}
		// Any type other than 5125 yields null.
		return baseResponse;
	}

}
