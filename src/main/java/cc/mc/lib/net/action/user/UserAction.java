/*
 * Sends user-account requests (pay password change, revenue, GetMyMBit, bind info, image
 * collection, third-party binding) as POST calls through the inherited sendHttpRequest, and tags
 * each one with a numeric request type. When a reply arrives, parseJSONString switches on that
 * same type. It uses Gson to turn the JSON into the matching response class, stores it in a field
 * and then notifies the ActivityHandler. getResponse returns the stored field for a type, so a
 * response can be read only after its reply has been parsed, and each new reply of a type replaces
 * the previous one.
 */
package cc.mc.lib.net.action.user;

import android.content.Context;
import android.text.TextUtils;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.user.GetUserImageCollectionEntity;
import cc.mc.lib.net.entity.user.GetUserMineEntity;
import cc.mc.lib.net.entity.user.MCUserBindThirdUserEntity;
import cc.mc.lib.net.entity.user.UpdateUserPayPasswordEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.mcoin.GetMyMBitResponse;
import cc.mc.lib.net.response.mcoin.GetUserRevenueResponse;
import cc.mc.lib.net.response.user.GetUserBindInfoResponse;
import cc.mc.lib.net.response.user.GetUserImageCollectionResponse;
import cc.mc.lib.utils.MD5;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * description:用户Action
 */
public class UserAction extends BaseAction {

	/**
	 * Holds the last pay-password reply. Only parseJSONString reads it, to choose between the
	 * success and failure callbacks; getResponse never returns it.
	 */
	private SuccessResponse successResponse;

	/**
	 * Each of these four fields caches the latest parsed reply for one request type. Each stays
	 * null until that reply arrives, and getResponse returns it by type.
	 */
	private GetUserRevenueResponse getUserRevenueResponse;
	private GetMyMBitResponse getMyMBitResponse;
	private GetUserBindInfoResponse getUserBindInfoResponse;
	private GetUserImageCollectionResponse getUserImageCollectionResponse;

	public UserAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * description:发送修改支付密码网络请求
	 * 
	 * @param userId
	 * @param oldPassword
	 * @param newPassword
	 */
	public void sendUpdateUserPayPasswordRequest(int userId,
			String oldPassword, String newPassword) {
		// TextUtils.isEmpty treats both null and "" as empty, so either value reaches the entity
		// unchanged. The new password, by contrast, is passed to MD5.encode and lowercased with no
		// check.
		if (!TextUtils.isEmpty(oldPassword)) {
			oldPassword=MD5.encode(oldPassword).toLowerCase();
		}
		// 如果老密码为空，直接传
		
		String encodeNewPassword = MD5.encode(newPassword).toLowerCase();

		// 5021 is the type parseJSONString keys on for this reply. The entity carries the user id
		// and both passwords after the hashing above.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateUserPayPassword",
				5021,
				new UpdateUserPayPasswordEntity(userId, oldPassword,
						encodeNewPassword));
	}

	/**
	 * description:根据用户Id获取用户收入
	 * 
	 * @param userId
	 */
	public void sendGetUserRevenue(int userId) {
		// 5024 and 5025 post the same GetUserMineEntity holding only the user id. The type alone
		// lets parseJSONString decode the reply as GetUserRevenueResponse or as GetMyMBitResponse.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetUserRevenue",
				5024, new GetUserMineEntity(userId));
	}

	/**
	 * description:根据用户Id获取用户的M币总数
	 * 
	 * @param userId
	 */
	public void sendGetMyMbit(int userId) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetMyMBit",
				5025, new GetUserMineEntity(userId));
	}

	/**
	 * description:根据用户Id获取用户绑定的信息
	 * 
	 * @param userId
	 */
	public void sendGetUserBindInfo(int userId) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetUserBindInfo",
				5116, new GetUserMineEntity(
						userId));
	}

	/**
	 * description:根据用户的类型与起始索引获取该用户的相册信息
	 * 
	 * @param userId
	 * @param imgType
	 * @param index
	 */
	public void sendGetUserImageCollection(int userId, int imgType, int index) {
		// imgType and index pass through unchanged; index is the start position of the requested
		// page of images.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetUserImageCollection",
				5114,
				new GetUserImageCollectionEntity(userId, imgType, index));
	}

	/**
	 * description:将用户与第三方账号信息进行绑定
	 * 
	 * @param sessionId
	 * @param uniqueId
	 * @param nickName
	 * @param avatorUrl
	 * @param sourceType
	 * @param action
	 * @param userId
	 * @param validateCode
	 */
	public void sendMCUserBindThirdUserRequest(String sessionId,
			String uniqueId, String nickName, String avatorUrl,
			int sourceType, int action, int userId, String validateCode) {
		// The 5118 reply is not decoded into a field; parseJSONString only fires the success
		// callback, so getResponse(5118) returns null.
		MCUserBindThirdUserEntity baseEntity = new MCUserBindThirdUserEntity(sessionId,
				uniqueId, nickName, avatorUrl, sourceType, action, userId,
				validateCode);
		sendHttpRequest(HttpRequest.HttpMethod.POST, "MCUserBindThirdUser",
				5118, baseEntity);
	}

	@Override
	public void parseJSONString(String result, int requestTyep) {
		Gson gson = new Gson();

		// Base handling runs on every reply before the type switch below.
		super.parseJSONString(result, requestTyep);

		switch (requestTyep) {
		case 5021:
			successResponse = gson.fromJson(result, SuccessResponse.class);

			// The body's success flag picks the callback. True calls httpSuccessHandler. False
			// passes the body's message to httpFailedHandler, with a fixed -1 as the last
			// argument.
			if (successResponse.getBody().isSuccess()) {
				activityHandler.httpSuccessHandler(this, requestTyep);
			} else {
				activityHandler.httpFailedHandler(successResponse.getBody()
						.getMessage(), requestTyep,
						-1);
			}
			break;

		case 5024:
			// Each decoded reply is stored before httpSuccessHandler is called. A handler that
			// calls getResponse with the same type inside the callback therefore gets this reply.
			getUserRevenueResponse = gson.fromJson(result,
					GetUserRevenueResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;

		case 5025:
			getMyMBitResponse = gson.fromJson(result, GetMyMBitResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;

		case 5116:
			getUserBindInfoResponse = gson.fromJson(result,
					GetUserBindInfoResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;

		case 5114:
			getUserImageCollectionResponse = gson.fromJson(result,
					GetUserImageCollectionResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);

			break;
		
		case 5118:
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;	

		// Unknown types are ignored: nothing is stored and no handler is called.
		default:

			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponse(int requestType) {
		BaseResponse baseResponse = null;
		switch (requestType) {
		case 5024:
			baseResponse = getUserRevenueResponse;
			break;
		case 5025:
			baseResponse = getMyMBitResponse;
			break;
		case 5116:
			baseResponse = getUserBindInfoResponse;
			break;
		case 5114:
			baseResponse = getUserImageCollectionResponse;
			break;

		default:
			break;
		}
		return (T) baseResponse;
	}
}
