/*
 * Sends the favorite requests (create, cancel, check status, and paged lists of favored goods,
 * group buys and shops) through the inherited sendHttpRequest, each tagged with a numeric request
 * type. When a reply arrives, parseJSONString uses that same number to pick a response class,
 * stores the parsed object in a field, and then notifies the ActivityHandler with this action and
 * the type. The handler reads the result back with getResponse(type), or with getIsSuccess for
 * create and cancel, whose reply body is not parsed here. Each field holds only the latest reply
 * of its type.
 */
package cc.mc.lib.net.action.favor;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.entity.favor.GetMyFavorEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.favor.GetFavorGoodsResponse;
import cc.mc.lib.net.response.favor.GetFavorShopResponse;
import cc.mc.lib.net.response.favor.GetFavorTuGouResponse;
import cc.mc.lib.net.response.favor.IsFavoredResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 
 * @Description: 收藏的业务逻辑类
 */
public class FavorAction extends BaseAction{

	/**
	 * Cleared when a create or cancel request starts and set when a reply for 5008 or 5009 is
	 * parsed; one flag serves both, so it reflects whichever of the two was handled last.
	 */
	private boolean isSuccess;
	/**
	 * Latest parsed reply per request type, replaced by each new reply of that type and returned
	 * by getResponse; null until the first reply of that type.
	 */
	private IsFavoredResponse isFavoredResponse;
	private GetFavorGoodsResponse getFavorGoodsResponse;
	private GetFavorTuGouResponse getFavorTuGouResponse;
	private GetFavorShopResponse getFavorShopResponse;
	
	public FavorAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * 创建收藏请求 <br>
	 * @param userId  用户Id
	 * @param favorEntityType 收藏项类型
	 * @param favorEntityId 收藏项Id
	 */
	public void sendCreateFavorRequest(int userId, FavorEntity.FavorEntityType favorEntityType, int favorEntityId) {
		// Delegates with isShowDialog false, so no progress dialog is requested.
		sendCreateFavorRequest(userId, favorEntityType, favorEntityId, false);
	}

	/**
	 * 创建收藏请求 <br>
	 * @param userId  用户Id
	 * @param favorEntityType 收藏项类型
	 * @param favorEntityId 收藏项Id
	 * @param isShowDialog 是否显示进度条
	 */
	public void sendCreateFavorRequest(int userId, FavorEntity.FavorEntityType favorEntityType, int favorEntityId, boolean isShowDialog) {
		// Reset before sending so a caller reading getIsSuccess does not see the outcome of an
		// earlier create or cancel.
		isSuccess = false;
		String uri = "CreateFavor";
		// 5008 must match the case in parseJSONString that sets isSuccess; changing one without
		// the other leaves the flag false.
		int requestType = 5008;
		BaseEntity entity = new FavorEntity(userId, favorEntityType.getType(), favorEntityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity, isShowDialog);
	
	}
	/**
	 * 取消收藏请求 <br>
	 * @param userId  用户Id
	 * @param favorEntityType 收藏项类型
	 * @param favorEntityId  收藏项Id
	 */
	public void sendCancelFavorRequest(int userId, FavorEntity.FavorEntityType favorEntityType, int favorEntityId) {
		sendCancelFavorRequest(userId, favorEntityType, favorEntityId, false);
	}
	/**
	 * 取消收藏请求 <br>
	 * @param userId  用户Id
	 * @param favorEntityType 收藏项类型
	 * @param favorEntityId  收藏项Id
	 * @param isShowDialog 是否显示进度条
	 */
	public void sendCancelFavorRequest(int userId, FavorEntity.FavorEntityType favorEntityType, int favorEntityId, boolean isShowDialog) {
		isSuccess = false;
		String uri = "CancelFavor";
		// Uses the same FavorEntity body as create; only the endpoint name and the type 5009
		// differ.
		int requestType = 5009;
		BaseEntity entity = new FavorEntity(userId, favorEntityType.getType(), favorEntityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity, isShowDialog);
	}

	/**
	 * 查看用户是否收藏 <br>
	 * @param userId  用户Id
	 * @param favorEntityType 收藏项类型
	 * @param favorEntityId  收藏项Id
	 */
	public void sendIsFavoredRequest(int userId, FavorEntity.FavorEntityType favorEntityType, int favorEntityId) {
		String uri = "IsFavored";
		int requestType = 5046;
		BaseEntity entity = new FavorEntity(userId, favorEntityType.getType(), favorEntityId);
		// Uses the overload without a dialog flag; isSuccess is not touched, so it keeps its value
		// from the last create or cancel.
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取商品收藏列表 <br>
	 * 可能有多页
	 * @param userId  用户Id
	 * @param index  页号
	 */
	public void sendGetFavorGoodsRequest(int userId, int index) {
		String uri = "GetFavorGoods";
		int requestType = 5047;
		// index is the page number; each reply replaces getFavorGoodsResponse rather than adding
		// to it, and the same holds for the group-buy and shop lists.
		BaseEntity entity = new GetMyFavorEntity(userId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取团购收藏列表 <br>
	 * 可能有多页
	 * @param userId  用户Id
	 * @param index  页号
	 */
	public void sendGetFavorTuGouRequest(int userId, int index) {
		// The endpoint name differs from the method name; the reply is still stored under type
		// 5048.
		String uri = "GetFavorTuGouV2";
		int requestType = 5048;
		BaseEntity entity = new GetMyFavorEntity(userId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 获取门店收藏列表 <br>
	 * 可能有多页
	 * @param userId  用户Id
	 * @param index  页号
	 */
	public void sendGetFavorShopRequest(int userId, int index) {
		String uri = "SearchFavorShop";
		int requestType = 5049;
		BaseEntity entity = new GetMyFavorEntity(userId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}


	@Override
	public void parseJSONString(String jsonString, int request) {
		// The base handling runs before the type-specific parse and before the handler is
		// notified.
		super.parseJSONString(jsonString, request);
		Gson gson = new Gson();
		switch (request) {
			case 5008:
			case 5009:
				// Create and cancel count as successful just by reaching here; their body is not
				// parsed.
				isSuccess = true;
				break;
			case 5046:
				isFavoredResponse = gson.fromJson(jsonString, IsFavoredResponse.class);
				break;
			case 5047:
				getFavorGoodsResponse = gson.fromJson(jsonString, GetFavorGoodsResponse.class);
				break;
			case 5048:
				getFavorTuGouResponse = gson.fromJson(jsonString, GetFavorTuGouResponse.class);
				break;
			case 5049:
				getFavorShopResponse = gson.fromJson(jsonString, GetFavorShopResponse.class);
				break;
			default:
				break;
		}
		// Called after the field is assigned so the handler can read it through getResponse; for
		// an unlisted type it is still called, and getResponse then returns null.
		activityHandler.httpSuccessHandler(this, request);

	}
	
	public boolean getIsSuccess(){
		return isSuccess;
	}
	
	@Override
	public BaseResponse getResponse(int requestType) {
		// 5008 and 5009 fall to default and return null; their outcome is read through
		// getIsSuccess instead.
		BaseResponse response = null;
		switch(requestType) {
		case 5046:
			response = isFavoredResponse;
			break;
		case 5047:
			response = getFavorGoodsResponse;
			break;
		case 5048:
			response = getFavorTuGouResponse;
			break;
		case 5049:
			response = getFavorShopResponse;
			break;
		default:
			break;
		}
		return response;
	}
}
