/*
 * Sends coin-shop order requests (create, list, detail, pay, comment, delete and status update)
 * and routes each reply by its request code. Each send method has a short overload that passes
 * false for the dialog flag, and each posts an entity to a named service with a code from 5014 to
 * 5022. parseJSONString decodes the reply for that code into one of three fields and tells the
 * activity handler of success or failure. Callers then read a list or detail through getResponse,
 * and a new order's id through getOrderId.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.CreateGoodsCommentsEntity;
import cc.mc.lib.net.entity.mcoin.CreateOrderEntity;
import cc.mc.lib.net.entity.mcoin.CreatePayEntity;
import cc.mc.lib.net.entity.mcoin.DeleteOrdersEntity;
import cc.mc.lib.net.entity.mcoin.GetOrderDetailEntity;
import cc.mc.lib.net.entity.mcoin.GetUserOrderListEntity;
import cc.mc.lib.net.entity.mcoin.UpdateOrderStatusEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.mcoin.GetOrderDetailResponse;
import cc.mc.lib.net.response.mcoin.GetUserOrderListResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * M币订单请求
 * 
 * @ClassName: OrderAction 
 */
public class OrderAction extends BaseAction {

	/**
	 * 成功
	 */
	private SuccessResponse successResponse;
	/**
	 * 获取返回信息
	 */
	private GetUserOrderListResponse getUserOrderListResponse;
	/**
	 * 获取订单详情
	 */
	private GetOrderDetailResponse getOrderDetailResponse;

	public OrderAction(Context context, ActivityHandler handler) {
		super(context, handler);
	}

	/**
	 * 生成订单
	 * @param addressInfo
	 * @param userId
	 * @param allPrice
	 * @param goodsList
	 */
	public void sendCreateOrderRequest(final MCoinReceiveAddressModel addressInfo, final int userId, final double allPrice, final List<MCoinGoodsInfoModel> goodsList) {
		sendCreateOrderRequest(addressInfo, userId, allPrice, goodsList, false);
	}

	/**
	 * 生成订单
	 * @param addressInfo
	 * @param userId
	 * @param allPrice
	 * @param goodsList
	 * @param isShowDialog
	 */
	public void sendCreateOrderRequest(final MCoinReceiveAddressModel addressInfo, final int userId, final double allPrice, final List<MCoinGoodsInfoModel> goodsList, boolean isShowDialog) {
		// Cleared first so that getOrderId cannot return the id of an earlier reply while this
		// order is pending; until the new reply is parsed, getOrderId finds null.
		successResponse = null;
		// The address id is sent as its own field, and the whole address model is also serialized
		// to JSON and sent as the receive info string; addressInfo must not be null.
		final int addressId = addressInfo.getId();
		Gson gson = new Gson();
		String receiveInfo = gson.toJson(addressInfo);
		sendHttpRequest(HttpRequest.HttpMethod.POST, "CreateOrder", 5014, new CreateOrderEntity(addressId, userId, receiveInfo, allPrice, goodsList), isShowDialog);
	}
	/**
	 * 获取订单列表
	 * @param uid
	 * @param index
	 */
	public void sendGetOrderListRequest(final int uid, final int index) {
		sendGetOrderListRequest(uid, index, false);
	}

	/**
	 * 获取订单列表
	 * @param uid
	 * @param index
	 * @param isShowDialog
	 */
	public void sendGetOrderListRequest(final int uid, final int index, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetUserOrderList", 5015, new GetUserOrderListEntity(uid, index), isShowDialog);
	}

	/**
	 * 获取订单详情
	 * @param orderId
	 */
	public void sendGetOrderDetailRequest(final int orderId) {
		sendGetOrderDetailRequest(orderId, false);
	}

	/**
	 * 获取订单详情
	 * @param orderId
	 * @param isShowDialog
	 */
	public void sendGetOrderDetailRequest(final int orderId, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetOrderDetail", 5016, new GetOrderDetailEntity(orderId), isShowDialog);
	}

	/**
	 * 支付订单
	 * @param orderId
	 * @param buyerId
	 * @param payMoney
	 * @param passWord
	 */
	public void sendPayOrderRequest(final int orderId, final int buyerId, final double payMoney, final String passWord) {
		sendPayOrderRequest(orderId, buyerId, payMoney, passWord, false);
	}
	
	/**
	 * 支付订单
	 * @param orderId
	 * @param buyerId
	 * @param payMoney
	 * @param passWord
	 * @param isShowDialog
	 */
	public void sendPayOrderRequest(final int orderId, final int buyerId, final double payMoney, final String passWord, final boolean isShowDialog) {
		// The password string goes into the pay entity as given; this class does not process it.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "CreatePay", 5017, new CreatePayEntity(orderId, buyerId, payMoney, passWord), isShowDialog);
	}
	
	/**
	 * 商品评价
	 * @param buyerId
	 * @param orderId
	 * @param goodsId
	 * @param comment
	 */
	public void sendCommandRequest(final int buyerId, final int orderId, final int goodsId, final String comment) {
		sendCommandRequest(buyerId, orderId, goodsId, comment, false);
	}
	
	/**
	 * 商品评价
	 * @param buyerId
	 * @param orderId
	 * @param goodsId
	 * @param comment
	 * @param isShowDialog
	 */
	public void sendCommandRequest(final int buyerId, final int orderId, final int goodsId, final String comment, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "CreateGoodsComments", 5022, new CreateGoodsCommentsEntity(buyerId, orderId, goodsId, comment), isShowDialog);
	}

	/**
	 * 删除订单
	 * @param orderId
	 */
	public void sendDeleteOrderRequest(final int orderId) {
		sendDeleteOrderRequest(orderId, false);
	}

	/**
	 * 删除订单
	 * @param orderId
	 * @param isShowDialog
	 */
	public void sendDeleteOrderRequest(final int orderId, final boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "DeleteOrders", 5018, new DeleteOrdersEntity(orderId), isShowDialog);
	}
	
	/**
	 * 更新订单状态
	 * @param orderId
	 * @param orderStatus
	 */
	public void sendUpdateOrderRequest(final int orderId, final int orderStatus) {
		sendUpdateOrderRequest(orderId, orderStatus, false);
	}
	
	/**
	 * 更新订单状态
	 * @param orderId
	 * @param orderStatus
	 * @param isShowDialog
	 */
	public void sendUpdateOrderRequest(final int orderId, final int orderStatus, final boolean isShowDialog) {
		// Maps the target status to a request code so the reply can be told apart: a cancel gives
		// 5019 and a returned status gives 5020. Any other status keeps 0 and is still posted, but
		// 0 matches no case in parseJSONString, so that method makes no handler call for it.
		int requestType = 0;
		if (orderStatus == MCoinOrderInfoModel.OrderStatus.CANCEL_ORDER.getIntValue()) {// 取消订单
			requestType = 5019;
		} else if (orderStatus == MCoinOrderInfoModel.OrderStatus.RETURNED.getIntValue()) {// 已消费
			requestType = 5020;
		}
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateOrderStatus", requestType, new UpdateOrderStatusEntity(orderId, orderStatus), isShowDialog);
	}
	
	/**
	 * 解析返回的JSON数据
	 */
	@Override
	public void parseJSONString(String response, int requestType) {
		super.parseJSONString(response, requestType);
		Gson gson = new Gson();
		// Codes 5014 and 5018 to 5020 share one path because their replies only report success.
		// The handler is told of success, or of failure with the server message, the request code
		// and -1.
		switch (requestType) {
		case 5014:// 生成订单
		case 5018:// 删除订单
		case 5019: // 取消订单
		case 5020: // 已消费
			successResponse = gson.fromJson(response, SuccessResponse.class);
			if (successResponse.getBody().isSuccess())
				activityHandler.httpSuccessHandler(this, requestType);
			else
				activityHandler.httpFailedHandler(successResponse.getBody().getMessage(), requestType, -1);
			break;
		case 5015:
			getUserOrderListResponse = gson.fromJson(response, GetUserOrderListResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5016:
			getOrderDetailResponse = gson.fromJson(response, GetOrderDetailResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		// A payment failure differs from the shared path: it passes the server's message type in
		// place of both the request code and the -1.
		case 5017:
			successResponse = gson.fromJson(response, SuccessResponse.class);
			if (successResponse.getBody().isSuccess())
				activityHandler.httpSuccessHandler(this, requestType);
			else
				activityHandler.httpFailedHandler(successResponse.getBody().getMessage(), successResponse.getBody().getMessageType(), successResponse.getBody().getMessageType());
			break;
		// A comment reply is not decoded; success is reported without reading the body.
		case 5022:
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		}
	}
	
	/**
	 * 返回订单ID
	 * @return
	 */
	public int getOrderId() {
		// Reads the id from whichever SuccessResponse was parsed last, which may come from a
		// create, pay, delete or status reply. For example, after a create reply, the handler's
		// success call for 5014 is the point to read the new order id. Throws NullPointerException
		// if no such reply has been parsed since the last create request.
		return successResponse.getBody().getId();
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponse(int requestType) {
		// Only list (5015) and detail (5016) replies are returned; every other code, including the
		// success-only ones, gives null.
		Object object = null;
		switch (requestType) {
		case 5015:
			object = this.getUserOrderListResponse;
			break;
		case 5016:
			object = this.getOrderDetailResponse;
			break;
		}
		return (T) object;
	}

}
