/*
 * Sends user-profile, building and registration requests as POST calls through the inherited
 * sendHttpRequest, tags each with a numeric request type, and parses the replies in
 * parseJSONString. Most replies are decoded with Gson into response fields, after which the
 * ActivityHandler's success callback fires. The password-change reply is only checked for success
 * and routed to the success or failure callback. Stored replies are read back either through the
 * typed getters (building search, user-info update, created building id) or through getResponse by
 * type. Both registration flows share one field, so the latest registration reply wins whichever
 * request produced it.
 */
package cc.mc.lib.net.action.user;

import android.content.Context;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.user.CreateBuildingEntity;
import cc.mc.lib.net.entity.user.GetAppUserInfoEntity;
import cc.mc.lib.net.entity.user.GetUserInfoEntity;
import cc.mc.lib.net.entity.user.RegistrationByTelephoneEntity;
import cc.mc.lib.net.entity.user.RegistrationEntity;
import cc.mc.lib.net.entity.user.SearchBuildingForAutoCompleteEntity;
import cc.mc.lib.net.entity.user.UpdatePassWordEntity;
import cc.mc.lib.net.entity.user.UpdateUserInfoEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.user.CreateBuildingResponse;
import cc.mc.lib.net.response.user.GetAppUserInfoResponse;
import cc.mc.lib.net.response.user.GetUserInfoResponse;
import cc.mc.lib.net.response.user.RegistrationResponse;
import cc.mc.lib.net.response.user.SearchBuildingForAutoCompleteResponse;
import cc.mc.lib.net.response.user.UpdateUserInfoResponse;
import cc.mc.lib.utils.EncodeUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAction extends BaseAction{
	
	/**
	 * One field per decoded reply type. Each is null until its first reply and is replaced by
	 * every later reply of that type.
	 */
	private SearchBuildingForAutoCompleteResponse searchBuildingResponse;
	private UpdateUserInfoResponse updateUserInfoResponse;
	private CreateBuildingResponse createBuildingResponse;
	private RegistrationResponse registrationResponse;
	private GetAppUserInfoResponse getAppUserInfoResponse;
	private GetUserInfoResponse getUserInfoResponse;
	
	public UserInfoAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * description:根据名称搜索大厦（自动补全），城市固定传0
	 * @param buildingName
	 * @param City
	 * @param InculudeUnAudited
	 * @param currentIndex
	 */
	public void sendSearchBuildingForAutoComplete(String buildingName, int City,
			int InculudeUnAudited, int currentIndex){
		// The City parameter has no effect on the request, because the entity is built with 0 in
		// its place. currentIndex passes through as the paging start, and 5037 replies are read
		// through getSearchBuilding.
		sendHttpRequest(HttpRequest.HttpMethod.POST,
				"SearchBuildingForAutoComplete",
				5037,
				new SearchBuildingForAutoCompleteEntity(buildingName, 0,
						InculudeUnAudited, currentIndex));
		
	}
	
	/**
	 * description:发送修改密码
	 * @param userId
	 * @param odPassWord
	 * @param newPassWord
	 * @param isShowDialog
	 */
	public void sendUpdatePassWordRequest(int userId, String odPassWord,
			String newPassWord, boolean isShowDialog) {
		// EncodeUtil.getMD5LowerCase is called on both passwords with no emptiness check. This
		// differs from the pay-password change in UserAction, which leaves an empty old password
		// unhashed.
		String oldPassWordMD5 = EncodeUtil.getMD5LowerCase(odPassWord);

		String newPassWordMD5 = EncodeUtil.getMD5LowerCase(newPassWord);
		// isShowDialog is forwarded to the sendHttpRequest overload that takes it. 5051 replies
		// are not stored, only checked for success in parseJSONString.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdatePassword",
				5051, new UpdatePassWordEntity(
						userId, oldPassWordMD5, newPassWordMD5), isShowDialog);

	}
	
	/**
	 * description:以字符串值更新用户信息
	 * @param keyword
	 * @param userId
	 * @param cityId
	 * @param cityRegionId
	 * @param inviteCodeId
	 * @param strValue
	 * @param updateType
	 * @param isShowDialog
	 */
	public void sendUpdateUserInfoRequest(String keyword, int userId,
			int cityId, int cityRegionId,int inviteCodeId, String strValue,
			int updateType, boolean isShowDialog) {
		// Shares type 5040 with the int overload below. This one sends strValue with intValue
		// fixed at 0, while the other sends "" with the given intValue. Java picks the overload
		// from the static type of the sixth argument: a String selects this one, an int selects
		// the other.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateUserInfo",
				5040, new UpdateUserInfoEntity(
						keyword, userId, cityId, cityRegionId, inviteCodeId,
						strValue,0,updateType), isShowDialog);
	}
	
	/**
	 * description:以整数值更新用户信息
	 * @param keyword
	 * @param userId
	 * @param cityId
	 * @param cityRegionId
	 * @param inviteCodeId
	 * @param intValue
	 * @param updateType
	 * @param isShowDialog
	 */
	public void sendUpdateUserInfoRequest(String keyword, int userId,
			int cityId, int cityRegionId,int inviteCodeId, int intValue,
			int updateType, boolean isShowDialog) {
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateUserInfo",
				5040, new UpdateUserInfoEntity(
						keyword, userId, cityId, cityRegionId, inviteCodeId,"",
						intValue,updateType), isShowDialog);
	}
	
	/**
	 * description:请求创建大厦
	 * @param keyword
	 * @param cityId
	 * @param city
	 * @param cityRegionId
	 * @param cityRegion
	 * @param inviteCodeVisible
	 * @param inviteCodeShowIndex
	 * @param inviteRemark
	 * @param address
	 * @param contantMobile
	 * @param dataSource
	 * @param createUserId
	 */
	public void sendCreateBuildingInfo(String keyword,int cityId, String city,
			 int cityRegionId,String cityRegion,
			 boolean inviteCodeVisible,int inviteCodeShowIndex,
			String inviteRemark, String address,String contantMobile,
			int dataSource,int createUserId ){
		// All twelve arguments pass straight to CreateBuildingEntity. The 5041 reply is read back
		// through getCreateBuildingId.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "CreateBuilding",
				5041, new CreateBuildingEntity(
						keyword, cityId, city, cityRegionId,
						cityRegion, inviteCodeVisible, inviteCodeShowIndex,
						inviteRemark, address, contantMobile, dataSource, createUserId));
				
	}
	
	/**
	 * description:发送用户注册请求
	 * @param userName
	 * @param cityId
	 * @param cityRegionId
	 * @param inviteCodeId
	 * @param inviteCodeStr
	 * @param userPassword
	 */
	public void sendUserRegisterInfo(String userName,int cityId,
			int cityRegionId,int inviteCodeId,String inviteCodeStr,
			String userPassword){
		// This method does no hashing, so userPassword goes into the entity as given. Reply type
		// 5042 is shared with sendBindNewUserRequest.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "Registration",
				5042, new RegistrationEntity(userName,
						cityId, cityRegionId, inviteCodeId, inviteCodeStr,
						userPassword));
		
	}
	
	/**
	 * description:进行手机号注册，应用于第三方登录
	 * @param mobile
	 * @param validCode
	 * @param cityId
	 * @param cityRegionId
	 * @param buildId
	 * @param buildName
	 * @param MBSN
	 * @param uniqueId
	 * @param nickName
	 * @param avatorUrl
	 * @param sourceType
	 */
	public void sendRegistrationByTelephone(String mobile,String validCode,
			int cityId, int cityRegionId, int buildId, String buildName,
			String MBSN, String uniqueId, String nickName, String avatorUrl,
			int sourceType){
		// Replies come back as 5120, but parseJSONString stores them in the same
		// registrationResponse field as 5042.
		sendHttpRequest(HttpRequest.HttpMethod.POST,
				"RegistrationByTelephone",
				5120,
				new RegistrationByTelephoneEntity(mobile, validCode, cityId,
						cityRegionId, buildId, buildName, MBSN, uniqueId,
						nickName, avatorUrl, sourceType));
		
	}
	
	/**
	 * description:绑定新用户
	 * @param userName
	 * @param cityId
	 * @param cityRegionId
	 * @param inviteCodeId
	 * @param inviteCodeStr
	 * @param userPassword
	 * @param uniqueId
	 * @param nickName
	 * @param avatorUrl
	 * @param userSource
	 */
	public void sendBindNewUserRequest(String userName, int cityId,
			int cityRegionId, int inviteCodeId, String inviteCodeStr,
			String userPassword, String uniqueId, String nickName,
			String avatorUrl, int userSource){
	
		// Posts to the same Registration endpoint and type 5042 as sendUserRegisterInfo. It adds
		// uniqueId, nickName, avatorUrl and userSource through the longer RegistrationEntity
		// constructor, and the two replies cannot be told apart by type.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "Registration",
				5042, new RegistrationEntity(userName,
						cityId, cityRegionId, inviteCodeId, inviteCodeStr,
						userPassword, uniqueId, nickName, avatorUrl, userSource));
	}
	
	/**
	 * description:根据用户Id获取用户App的信息
	 * @param userId
	 */
	public void sendGetUserAppInfoRequest(int userId){
		BaseEntity baseEntity=new GetAppUserInfoEntity(userId);
		// The reply arrives as 5053 and is returned by getResponse(5053).
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetAppUserInfo", 5053, baseEntity);
		
	}
	
	/**
	 * description：根据用户名或者用户Id获取MC用户信息
	 * @param userName
	 * @param userId
	 */
	public void sendGetMcUserInfoRequest(String userName,int userId){
		BaseEntity baseEntity=new GetUserInfoEntity(userName,userId);
		// Both userName and userId are sent. The 5060 reply is returned by getResponse(5060).
		sendHttpRequest(HttpRequest.HttpMethod.POST,"GetUserInfo",5060,baseEntity);
		
	}
	
	/**
	 * description:解析网路请求返回的实体
	 * @param requestTyep
	 */
	@Override
	public void parseJSONString(String result, int requestTyep) {
		Gson gson = new Gson();
		
		// Base handling runs on every reply before this switch.
		super.parseJSONString(result, requestTyep);
		
		switch (requestTyep) {
		case 5037:
			// Every storing case assigns its field before calling httpSuccessHandler. A getter or
			// getResponse called from inside the callback therefore already sees this reply.
			searchBuildingResponse = gson.fromJson(result,
					SearchBuildingForAutoCompleteResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
			
		case 5040:
			updateUserInfoResponse = gson.fromJson(result,
					UpdateUserInfoResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
			
		case 5041:
			createBuildingResponse = gson.fromJson(result,
					CreateBuildingResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
			
		case 5042:
			registrationResponse = gson.fromJson(result,
					RegistrationResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
			
		case 5051:
			// The password-change reply is kept in a local variable, not a field, so nothing reads
			// it after this case. The body's success flag picks the callback; on failure the
			// body's message is passed along with a fixed -1.
			SuccessResponse successResponse = gson.fromJson(result, SuccessResponse.class);
			if (successResponse.getBody().isSuccess()) {
				activityHandler.httpSuccessHandler(this, requestTyep);
			} else {
				activityHandler.httpFailedHandler(successResponse.getBody().getMessage(), requestTyep, -1);
			}
			break;
		
		case 5053:
			getAppUserInfoResponse=gson.fromJson(result, GetAppUserInfoResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
			
		case 5060:
			getUserInfoResponse=gson.fromJson(result, GetUserInfoResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;
		
		case 5120:
			// Writes the same field as 5042. For example, after a 5042 reply and then a 5120
			// reply, getResponse(5042) returns the 5120 one.
			registrationResponse = gson.fromJson(result,
					RegistrationResponse.class);
			activityHandler.httpSuccessHandler(this, requestTyep);
			break;	

		// Unknown types are ignored: nothing is stored and no callback fires.
		default:
			break;
		}
	}
	
	public List<BuildingBriefInfo> getSearchBuilding(){
		// Before any 5037 reply this returns a new empty list instead of null. After that, it
		// returns the list taken from the stored body.
		return searchBuildingResponse == null ? new ArrayList<BuildingBriefInfo>()
				: searchBuildingResponse.getBody().getBuildingBriefInfoList();
	}
	
	/**
	 * description:返回更新用户信息的结果，未请求时返回空对象
	 * @return
	 */
	public UpdateUserInfoResponse getUpdateUserInfo() {
		// While no 5040 reply is stored, each call builds a fresh UpdateUserInfoResponse. Callers
		// get a non-null object, but not the same instance twice.
		return updateUserInfoResponse == null ? new UpdateUserInfoResponse()
				: updateUserInfoResponse;
	}
	
	/**
	 * description:返回创建的大厦Id
	 * @return
	 */
	public int getCreateBuildingId(){
		// Returns 0 until a 5041 reply has been parsed, and the id from that reply's body
		// afterwards.
		return createBuildingResponse == null ? 0 : createBuildingResponse
				.getBody().getId();
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public <T> T getResponse(int requestType) {
		// Only 5042, 5120, 5053 and 5060 map to a field here. Search, update and create-building
		// replies are read through their own getters, and every other type returns null. T must
		// match the stored class, or the caller's assignment throws ClassCastException.
		BaseResponse baseResponse = null;
		switch (requestType) {
		case 5042:
		case 5120:
			baseResponse = registrationResponse;
			break;
		case 5053:
			baseResponse=getAppUserInfoResponse;
			break;
		case 5060:
			baseResponse=getUserInfoResponse;
			break;
		default:
			break;
		}
		return (T) baseResponse;
	}

}
