/*
 * Sends shopping-cart requests, each a POST with its own request type: add goods, show the cart,
 * change a line's quantity, delete a line and count cart goods. It keeps the parsed replies for
 * add, show and count. parseJSONString notifies the activity handler for every type after storing
 * whatever it parses, and getResponse hands back only the three stored replies.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.AddCartsEntity;
import cc.mc.lib.net.entity.mcoin.DelectCartGoodsEntity;
import cc.mc.lib.net.entity.mcoin.ShowCartEntity;
import cc.mc.lib.net.entity.mcoin.UpdateCartGoodsCountEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.mcoin.AddCartsResponse;
import cc.mc.lib.net.response.mcoin.GetCartGoodsNumberResponse;
import cc.mc.lib.net.response.mcoin.ShowCartResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class CartsAction extends BaseAction {
	private AddCartsResponse addCartsResponse;
	private ShowCartResponse showCartResponse;
	/**
	 * Cleared only when an add-cart request is sent and set only when an update-count reply (5006)
	 * is parsed; no other path changes it.
	 */
	private boolean isSuccess;
	private GetCartGoodsNumberResponse getCartGoodsNumberResponse;

	public CartsAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendAddCartRequest(int goodsId, int userId) {
		sendAddCartRequest(goodsId, userId, false);
	}
	
	public void sendAddCartRequest(int goodsId, int userId, boolean isShowDialog) {
		isSuccess = false;
		sendHttpRequest(HttpRequest.HttpMethod.POST, "AddCarts", 5005, new AddCartsEntity(goodsId, userId), isShowDialog);
	}

	public void sendShowCartRequest(int userId) {
		sendShowCartRequest(userId, false);
	}
	
	public void sendShowCartRequest(int userId, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "ShowCart", 5004, new ShowCartEntity(userId), isShowDialog);
	}

	public void sendUpdateCartCountRequest(int id, int quantity, int userId) {
		sendUpdateCartCountRequest(id, quantity, userId, false);
	}
	
	public void sendUpdateCartCountRequest(int id, int quantity, int userId, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateCartGoodsCount", 5006,
				new UpdateCartGoodsCountEntity(id, quantity, userId), isShowDialog);
	}

	public void sendDeleteCartRequest(int id, int userId) {
		sendDeleteCartRequest(id, userId, false);
	}
	
	public void sendDeleteCartRequest(int id, int userId, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "DelectCartGoods", 5007, new DelectCartGoodsEntity(id, userId), isShowDialog);
	}
	public void sendGetCartGoodsNumberRequest(int userId) {
		
		// The count request reuses ShowCartEntity, so it carries only the user id.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetCartGoodsNumber", 5023, new ShowCartEntity(userId));
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		switch (requestType) {
		case 5005:
			addCartsResponse = gson.fromJson(result, AddCartsResponse.class);
			break;
		case 5004:
			showCartResponse = gson.fromJson(result, ShowCartResponse.class);
			break;
		case 5023:
			getCartGoodsNumberResponse = gson.fromJson(result, GetCartGoodsNumberResponse.class);
			break;
		// The update-count reply body is not parsed; reaching this case is what marks success. A
		// delete reply (5007) has no case, so it only reaches the handler below.
		case 5006:
			isSuccess = true;
			break;
		}
		activityHandler.httpSuccessHandler(this, requestType);
	}

	public boolean getIsSuccess() {
		return isSuccess;
	}

	@Override
	public <T> T getResponse(int requestType) {
		// Types 5006 and 5007 have no case, so reading them returns null.
		BaseResponse response = null;
		switch (requestType) {
		case 5005:
			response = addCartsResponse;
			break;
		case 5004:
			response = showCartResponse;
			break;
		case 5023:
			response = getCartGoodsNumberResponse;
			break;
		}
		return (T) response;
	}

}
