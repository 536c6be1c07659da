/*
 * Sends the mall search request and keeps its parsed reply; the number 5059 ties the send, parse
 * and read steps together.
 */
package cc.mc.lib.net.action.mall;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mall.SearchMallEntity;
import cc.mc.lib.net.response.mall.SearchMallResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MallAction extends BaseAction {
	private SearchMallResponse searchMallResponse;

	public MallAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendSearchMallRequest(int cityId, String keyWord, int orderBy, int pageIndex, List<Integer> cityRegionIds, List<Integer> mallTypes) {
		// A null keyword is replaced with an empty string before the entity is built, so the
		// search entity never carries null from this path.
		if (keyWord == null) {
			keyWord = "";
		}
		sendHttpRequest(HttpRequest.HttpMethod.POST, "SearchMallV1", 5059, new SearchMallEntity(cityId, keyWord, orderBy, pageIndex, cityRegionIds, mallTypes));
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		switch (requestType) {
		// Only type 5059 is parsed, and the activity handler is notified inside this case, so
		// replies of any other type are neither stored nor reported.
		case 5059:
			searchMallResponse = gson.fromJson(result, SearchMallResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		}
	}

	@Override
	public <T> T getResponse(int requestType) {
		SearchMallResponse response = null;
		switch (requestType) {
		case 5059:
			response = searchMallResponse;
			break;
		}
		return (T) response;
	}

}
