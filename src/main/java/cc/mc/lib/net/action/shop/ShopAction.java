/*
 * Posts three shop queries (hot shops by city, shops by goods id, and a shop's on-duty account)
 * and keeps each decoded reply under its request code. parseJSONString stores the reply for code
 * 5034, 5045 or 5052 in its field and then reports success to the activity handler. The handler
 * reads the result back through getResponse with the same code.
 */
package cc.mc.lib.net.action.shop;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.shop.GetHotShopsEntity;
import cc.mc.lib.net.entity.shop.GetShopOnDutyAccountEntity;
import cc.mc.lib.net.entity.shop.GetShopsByGoodsIdEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.shop.GetHotShopsResponse;
import cc.mc.lib.net.response.shop.GetShopAccountResponse;
import cc.mc.lib.net.response.shop.GoodsShopResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 异地馆相关网络请求
 * @ClassName: ShopAction 
 */
public class ShopAction extends BaseAction {
	/**
	 * 发送获取热销异地馆信息的请求返回信息
	 */
	private GetHotShopsResponse getHotShopsResponse;
	/**
	 * 发送获取异地馆数据的请求返回信息
	 */
	private GoodsShopResponse goodsShopResponse;
	/**
	 * 发送获取异地馆主账号信息的请求返回信息
	 */
	private GetShopAccountResponse getShopAccountResponse;
	
	public ShopAction(Context context, ActivityHandler handler) {
		super(context, handler);
		
	}
	
	/**
	 * 发送获取热销异地馆信息的请求
	 * @param cityId
	 */
	public void sendGetHotShopsRequest(final int cityId) {
		// Only the account request takes a dialog flag; the other two use the shorter
		// sendHttpRequest form.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetHotShop", 5034, new GetHotShopsEntity(cityId));
	}
	
	/**
	 * 根据商品请求异地馆数据
	 * @param cityId
	 * @param goodsId
	 */
	public void sendGetShopByGoodsIdRequest(final int cityId, final int goodsId) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetShopsByGoodsId", 5045, new GetShopsByGoodsIdEntity(cityId, goodsId));
	}
	
	/**
	 * 发送获取异地馆主账号信息的请求
	 * @param shopId
	 * @param isShowDialog
	 */
	public void sendGetShopAccountRequest(final int shopId, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetShopOnDutyAccount", 5052, new GetShopOnDutyAccountEntity(shopId), isShowDialog);
	}
	
	@Override
	public void parseJSONString(String response, int requestType) {
		super.parseJSONString(response, requestType);
		Gson gson = new Gson();
		switch (requestType) {
		case 5034:
			getHotShopsResponse = gson.fromJson(response, GetHotShopsResponse.class);
			break;
		case 5045:
			goodsShopResponse = gson.fromJson(response, GoodsShopResponse.class);
			break;
		case 5052:
			getShopAccountResponse = gson.fromJson(response, GetShopAccountResponse.class);
			break;
		}
		
		// Reached for any code, so an unknown code still gets a success call with no field
		// updated.
		activityHandler.httpSuccessHandler(this, requestType);
	}

	@Override
	public BaseResponse getResponse(int requestType) {
		// For example, after a 5052 reply is parsed, getResponse(5052) returns the stored account
		// reply; an unmatched code, or a code whose reply has not arrived, gives null. The result
		// is cast to BaseResponse rather than to the caller's type.
		Object object = null;
		switch (requestType) {
		case 5034:
			object = this.getHotShopsResponse;
			break;
		case 5045:
			object = this.goodsShopResponse;
			break;
		case 5052:
			object = this.getShopAccountResponse;
			break;
		}
		return (BaseResponse) object;
	}

}
