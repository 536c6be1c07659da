/*
 * Sends login requests (third-party, username and password, phone with validation code) as POST
 * calls through the inherited sendHttpRequest and parses the replies in parseJSONString. Username
 * login and account binding share one path, sendUserBindRequest, which hashes plain passwords
 * before posting. Phone-login and username-login replies both decode into one UserLoginResponse
 * field, and the third-party reply into another. getResponse returns these by request type.
 */
package cc.mc.lib.net.action.user;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.user.CreateThirdLoginInfoEntity;
import cc.mc.lib.net.entity.user.UserLoginByTelephoneEntity;
import cc.mc.lib.net.entity.user.UserLoginEntity;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.lib.utils.EncodeUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * description:用户登录Action
 */
public class UserLoginAction extends BaseAction {

	public static final int WEIBO_LOGIN = 1;
	public static final int QQ_LOGIN = 2;
	public static final int WEICHAT_LOGIN = 3;
	
	/**
	 * Shared by types 5055 and 5119, so it holds whichever login reply was parsed last.
	 */
	private UserLoginResponse userLoginResponse;
	private CreateThirdLoginInfoResponse createThirdLoginInfoResponse;

	public UserLoginAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * description:发送第三方登录的网络请求
	 * 
	 * @param uniqueId
	 * @param nickName
	 * @param avatorUrl
	 * @param sourceType
	 * @param uuId
	 * @param openId
	 */
	public void sendUserThirdLoginRequest(String uniqueId, String nickName,
			String avatorUrl, int sourceType, String uuId, String openId) {
		// The three int arguments after sourceType are fixed at 0. The reply comes back as type
		// 5054.
		BaseEntity baseEntity = new CreateThirdLoginInfoEntity(uniqueId,
				nickName, avatorUrl, sourceType, 0, 0, 0, uuId, openId);

		sendHttpRequest(HttpRequest.HttpMethod.POST, "ThirdLoginV2",
				5054, baseEntity);
	}

	/**
	 * description:发送M小区的登录
	 * 
	 * @param userName
	 * @param userPassword
	 * @param MBSN
	 */
	public void sendUserMcLoginRequest(String userName, String userPassword,
			String MBSN) {

		// A plain login is sent as a bind request with an empty uniqueId and sourceType 0. It
		// therefore uses the same endpoint, type 5055 and password hashing.
		this.sendUserBindRequest(userName, userPassword, MBSN, "", 0);
	}
	
	/**
	 * description:发送手机号登录
	 * @param mobile
	 * @param MBSN
	 * @param validateCode
	 * @param uniqueId
	 * @param sourceType
	 */
	public void sendUserLoginByTelephone(String mobile,String MBSN,
			String validateCode,String uniqueId,int sourceType){

		sendHttpRequest(HttpRequest.HttpMethod.POST, "UserLoginByTelephone",
				5119,
				new UserLoginByTelephoneEntity(mobile, MBSN, validateCode,
						uniqueId, sourceType));
		
	}

	/**
	 * description:用户绑定的网络请求或者M小区登录
	 * 
	 * @param userName
	 * @param userPassword
	 * @param MBSN
	 * @param uniqueId
	 * @param sourceType
	 */
	public void sendUserBindRequest(String userName, String userPassword,
			String MBSN, String uniqueId, int sourceType) {

		// 5055 is the type both parseJSONString and getResponse key on, for binding and plain
		// login alike.
		int type = 5055;
		// matches() must cover the whole string, so only exactly 32 hex characters skip hashing. A
		// 32-character hex digest passes through unchanged, while "secret" or a 33-character hex
		// string goes to EncodeUtil.getMD5. userPassword must not be null, because matches is
		// called on it.
		String httpUrl = "UserLogin";

		// 不是32位十六进制MD5串的密码视为明文，先做MD5
		String encodePassWord = !userPassword.matches("[0-9a-fA-F]{32}") ? EncodeUtil
				.getMD5(userPassword) : userPassword;

		BaseEntity baseEntity = new UserLoginEntity(userName, encodePassWord,
				MBSN, uniqueId, sourceType);

		sendHttpRequest(HttpRequest.HttpMethod.POST, httpUrl, type, baseEntity);
	}

	@Override
	public void parseJSONString(String result, int requestTyep) {
		// Base handling runs first on every reply, before the type switch.
		super.parseJSONString(result, requestTyep);
		Gson gson = new Gson();

		switch (requestTyep) {
		case 5054:
			createThirdLoginInfoResponse = gson.fromJson(result,
					CreateThirdLoginInfoResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
		case 5119:
		// Phone login (5119) falls through to the 5055 case, so both replies decode as
		// UserLoginResponse into the same field.
		case 5055:
			userLoginResponse = gson.fromJson(result, UserLoginResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
		default:
			break;
		}
	}

	/*
	 * description:返回请求的实体
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponse(int requestType) {
		// Types other than 5055, 5119 and 5054 return null, and so do types with no reply yet.
		// Because the cast is unchecked, T must be UserLoginResponse or
		// CreateThirdLoginInfoResponse to match what is stored.
		BaseResponse baseResponse = null;
		switch (requestType) {
		case 5055:
		case 5119:	
			baseResponse = userLoginResponse;
			break;
		case 5054:
			baseResponse = createThirdLoginInfoResponse;
			break;

		default:
			break;
		}
		return (T) baseResponse;

	}
}
