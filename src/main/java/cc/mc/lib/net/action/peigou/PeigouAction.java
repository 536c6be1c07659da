/*
 * Runs the two home-page searches of this module and keeps each decoded reply by its request code.
 * sendSearchXgtsRequest posts under code 5103 and sendSearchAlsRequest under 5104, both without a
 * dialog flag. parseJSONString decodes the reply into the matching field, and getResponse hands it
 * back as a BaseResponse.
 */
package cc.mc.lib.net.action.peigou;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.peigou.SearchAlsEntity;
import cc.mc.lib.net.entity.peigou.SearchXgtsEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.peigou.SearchALsResponse;
import cc.mc.lib.net.response.peigou.SearchXgtsResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 配沟划算首页网络请求
 * @ClassName: PeigouAction 
 */
public class PeigouAction extends BaseAction {
	
	/**
	 * 探宝返回数据
	 */
	private SearchXgtsResponse searchXgtsResponse;
	
	/**
	 * 案例返回数据
	 */
	private SearchALsResponse searchALsResponse;
	
	public PeigouAction(Context context, ActivityHandler handler) {
		super(context, handler);
	}
	
	/**
	 * 首页-寻宝探店
	 * @param cityId
	 * @param funcType
	 * @param decoStyle
	 * @param key
	 * @param index
	 */
	public void sendSearchXgtsRequest(final int cityId, final int funcType, final int decoStyle, final String key, final int index) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "SearchXgts", 5103, new SearchXgtsEntity(cityId, funcType, decoStyle, key, index));
	}
	
	public void sendSearchAlsRequest(final int BId, final int LayoutId, final int CityId, final int DecoStyle, 
			final int FuncType, final int Source, final int currentIndex) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "SearchALs", 5104, 
				new SearchAlsEntity(BId, LayoutId, CityId, DecoStyle, FuncType, Source, currentIndex));
	}
	
	@Override
	public void parseJSONString(String response, int requestType) {
		Gson gson = new Gson();
		super.parseJSONString(response, requestType);
		// Decoding depends on the code, but the success call to the handler follows for every
		// code. That includes a code matching neither case, which leaves both fields unchanged.
		switch (requestType) {
		case 5103: // 首页-寻宝探店的返回数据
			searchXgtsResponse = gson.fromJson(response, SearchXgtsResponse.class);
			break;
		case 5104: // 案例的返回数据
			searchALsResponse = gson.fromJson(response, SearchALsResponse.class);
			break;
		}
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponse(int requestType) {
		// For example, getResponse(5104) returns the last SearchALs reply, or null if none has
		// been parsed yet; an unknown code also gives null.
		BaseResponse baseResponse = null;
		switch (requestType) {
		case 5103: // 首页-寻宝探店的返回数据
			baseResponse = searchXgtsResponse;
			break;
		case 5104: // 案例的返回数据
			baseResponse = searchALsResponse;
			break;
		}
		return (T) baseResponse;
	}
}
