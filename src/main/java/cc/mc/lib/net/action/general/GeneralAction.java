/*
 * Sends general requests (image upload, city and region lookups, ads, categories and industries,
 * table constants, SMS codes, phone binding, questions and messages), each tagged with a numeric
 * request type passed to the inherited sendHttpRequest. parseJSONString maps the type of a
 * finished request to a Gson response class, keeps the parsed object in a per-type field and then
 * calls the ActivityHandler with this action and the type. The handler reads the stored object
 * back through getResponse(type). Types sent here but not listed in parseJSONString, such as 5110
 * and 5126, are still reported to the handler, but getResponse returns null for them.
 */
package cc.mc.lib.net.action.general;

import android.content.Context;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.EmptyEntity;
import cc.mc.lib.net.entity.general.CheckSMSValidateCodeEntity;
import cc.mc.lib.net.entity.general.CreateQasEntity;
import cc.mc.lib.net.entity.general.GetAvailableAdsEntity;
import cc.mc.lib.net.entity.general.GetCityRegionStatisticEntity;
import cc.mc.lib.net.entity.general.GetIndustryListEntity;
import cc.mc.lib.net.entity.general.GetSecretaryMsgEntity;
import cc.mc.lib.net.entity.general.GetTableConstantEntity;
import cc.mc.lib.net.entity.general.MobileBindingEntity;
import cc.mc.lib.net.entity.general.SearchGoodsCategorysEntity;
import cc.mc.lib.net.entity.general.SearchQasEntity;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.entity.general.UpLoadImageEntity;
import cc.mc.lib.net.entity.user.GetCityRegionListEntity;
import cc.mc.lib.net.entity.user.UserMobileRebindEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.general.CheckSMSValidateCodeResponse;
import cc.mc.lib.net.response.general.CityInfoResponse;
import cc.mc.lib.net.response.general.GetAvailableAdsResponse;
import cc.mc.lib.net.response.general.GetCategoryListResponse;
import cc.mc.lib.net.response.general.GetCityAndCityRegionsV2Response;
import cc.mc.lib.net.response.general.GetCityRegionStatisticResponse;
import cc.mc.lib.net.response.general.GetIndustryInfosResponse;
import cc.mc.lib.net.response.general.GetIndustryListResponse;
import cc.mc.lib.net.response.general.GetSecretaryMsgResponse;
import cc.mc.lib.net.response.general.GetTableConstantResponse;
import cc.mc.lib.net.response.general.SearchGoodsCategorysResponse;
import cc.mc.lib.net.response.general.SearchQasResponse;
import cc.mc.lib.net.response.general.UpLoadImageBase64Response;
import cc.mc.lib.net.response.user.GetAllCityNamesResponse;
import cc.mc.lib.net.response.user.GetCityRegionListResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

public class GeneralAction extends BaseAction {

	/**
	 * One field per parsed reply type; each holds the latest reply for its type, is overwritten by
	 * the next one, and stays null until the first arrives.
	 */
	private GetAllCityNamesResponse getAllCityNamesResponse;
	private GetCityRegionListResponse getCityRegionListResponse;
	private UpLoadImageBase64Response upLoadImageBase64Response;
	private CityInfoResponse cityInfoResponse;
	private GetCityRegionStatisticResponse getCityRegionStatisticResponse;
	private GetAvailableAdsResponse getAvailableAdsResponse;
	private GetCategoryListResponse getCategoryListResponse;
	private GetIndustryListResponse getIndustryListResponse;
	private GetTableConstantResponse getTableConstantResponse;
	private GetIndustryInfosResponse getIndustryInfosResponse;
    private SearchGoodsCategorysResponse searchGoodsCategorysResponse;
    private CheckSMSValidateCodeResponse checkSMSValidateCodeResponse;
    private GetCityAndCityRegionsV2Response getCityAndCityRegionsV2Response;
    /**
     * Shared by types 5108 and 5123, so a reply of either overwrites the other's result.
     */
    private SuccessResponse successResponse;
    private SearchQasResponse searchQasResponse;
    private GetSecretaryMsgResponse getSecretaryMsgResponse;
    
	public GeneralAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * 上传图片 <br>
	 * 
	 * @param userId
	 *            用户Id
	 * @param imgBase64
	 *            图片base64编码
	 * @param imageFormat
	 *            图片格式
	 * @param imageCategory
	 *            图片类型 用于区分各类图片上传
	 */
	public void sendUploadImageRequest(int userId, String imgBase64, int imageFormat, int imageCategory) {
		// Passes width and height as 0 and asks for no dialog; the next overload differs only in
		// letting the caller set isShowDialog.
		sendUploadImageRequest(userId, imgBase64, 0, 0, imageFormat, imageCategory, false);
	}

	/**
	 * 上传图片 <br>
	 * 
	 * @param userId
	 *            用户Id
	 * @param imgBase64
	 *            图片base64编码
	 * @param imageFormat
	 *            图片格式
	 * @param imageCategory
	 *            图片类型 用于区分各类图片上传
	 * @param isShowDialog
	 *            是否显示进度条
	 */
	public void sendUploadImageRequest(int userId, String imgBase64, int imageFormat, int imageCategory,
			boolean isShowDialog) {
		sendUploadImageRequest(userId, imgBase64, 0, 0, imageFormat, imageCategory, isShowDialog);
	}

	/**
	 * 上传图片 <br>
	 * 
	 * @param userId
	 *            用户Id
	 * @param imgBase64
	 *            图片base64编码
	 * @param width
	 *            图片的宽
	 * @param height
	 *            图片的高
	 * @param imageFormat
	 *            图片格式
	 * @param imageCategory
	 *            图片类型 用于区分各类图片上传
	 * @param isShowDialog
	 *            是否显示进度条
	 */
	public void sendUploadImageRequest(int userId, String imgBase64, int width, int height, int imageFormat,
			int imageCategory, boolean isShowDialog) {
		String uri = "UpLoadImageBase64";
		int requestType = 5050;
		// All three upload overloads end here, so type 5050 and the entity layout are set in one
		// place.
		BaseEntity entity = new UpLoadImageEntity(userId, imgBase64, width, height, imageFormat, imageCategory);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity, isShowDialog);
	}

	/**
	 * 获取城市名称信息 <br>
	 */
	public void sendGetAllCityRequest() {
		String uri = "GetAllCityNames";
		int requestType = 5038;
		// Uses the sendHttpRequest overload without an entity, as the other parameterless requests
		// here do.
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType);
	}
	
	/**
	 * 根据城市编号获取城市信息 <br>
	 */
	public void sendGetCityInfoRequest(int cityId) {
		String uri = "GetCityInfo";
		int requestType = 5056;
		// Reuses GetCityRegionStatisticEntity for its cityId body; the type 5056, not the entity,
		// routes the reply to CityInfoResponse.
		BaseEntity entity = new GetCityRegionStatisticEntity(cityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取广告 <br>
	 * 
	 * @param cityId
	 *            广告所在城市Id
	 * @param channelName
	 *            广告渠道
	 * @param locationName
	 *            广告位置名称
	 */
	public void sendGetAvailableAds(int cityId,String channelName,String locationName) {
		String uri = "GetAvailableAds";
		int requestType = 5067;
		BaseEntity entity = new GetAvailableAdsEntity(cityId, channelName, locationName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 根据用户所属城市,获取城市的区域统计 <br>
	 * @param cityId 用户所属城市
	 */
	public void sendGetCityRegionStatisticRequest(int cityId) {
		String uri = "GetCityRegionStatistic";
		int requestType = 5066;
		BaseEntity entity = new GetCityRegionStatisticEntity(cityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 获取城市辖区列表 <br>
	 * @param cityId 用户所属城市
	 */
	public void sendGetCityRegionList(int cityId) {
		String uri = "GetCityRegionList";
		int requestType = 5039;
		BaseEntity entity = new GetCityRegionListEntity(cityId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 获取商品分类列表 <br>
	 */
	public void sendGetCategoryListRequest() {
		String uri = "GetCategoryList";
		int requestType = 5069;
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType);
	}

	/**
	 * 按分类获取机构列表 <br>
	 * @param categoryId 分类Id
	 */
	public void sendGetIndustryListRequest(int categoryId) {
		String uri = "GetIndustryList";
		// Both sendGetIndustryListRequest overloads use 5071, so filtered and unfiltered replies
		// share getIndustryListResponse and the later one replaces the earlier.
		int requestType = 5071;
		BaseEntity entity = new GetIndustryListEntity(categoryId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 获取机构列表 <br>
	 */
	public void sendGetIndustryListRequest() {
		String uri = "GetIndustryList";
		int requestType = 5071;
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType);
	}

	/**
	 * 获取常量列表 <br>
	 */
	public void sendGetTableConstantRequest(String tableName,String columnName) {
		String uri = "GetTableConstant";
		int requestType = 5072;
		BaseEntity entity = new GetTableConstantEntity(tableName,columnName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取全部分类机构列表 <br>
	 */
	public void sendGetCategoryIndustryListRequest() {
		String uri = "GetIndustryInfos";
		// 5070 is a separate type from 5071 despite the similar names; its reply goes to
		// getIndustryInfosResponse.
		int requestType = 5070;
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType);
	}
	/**
	 * 搜索商品分类 <br>
	 */
	public void sendSearchGoodsCategorysRequest(int funcType,int index) {
		String uri = "SearchGoodsCategorys";
		int requestType = 5105;
		 BaseEntity entity = new SearchGoodsCategorysEntity(funcType, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 根据用户和手机号发送短信验证码 <br>
	 */
	public void sendSendSMSValidateCodeRequest(int userId,String userPhoneNum) {
		String uri = "SendSMSValidateCode";
		// 5108 is one of the two types that parseJSONString maps to SuccessResponse.
		int requestType = 5108;
		BaseEntity entity = new SendSMSValidateCodeEntity(userId, userPhoneNum);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 根据用户和手机号发送短信验证码 <br>
	 */
	public void sendSendSMSValidateCodeRequest(int userId,String userPhoneNum,int requestType) {
		// The caller supplies the request type instead of 5108. For 5108 or 5123 the reply is
		// parsed into successResponse; a number matching another case, such as 5109, is parsed
		// with that case's class; any other number, e.g. 5200, falls to default, still notifies
		// the handler, and getResponse(5200) returns null.
		String uri = "SendSMSValidateCode";
		BaseEntity entity = new SendSMSValidateCodeEntity(userId, userPhoneNum);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 校验用户的手机验证码 <br>
	 */
	public void sendCheckSMSValidateCodeRequest(int userId,String validateCode) {
		String uri = "CheckSMSValidateCode";
		int requestType = 5109;
		BaseEntity entity = new CheckSMSValidateCodeEntity(userId, validateCode);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 绑定手机号 <br>
	 */
	public void sendMobileBinding(String userName, String mobile, String validCode) {
		String uri = "MobileBinding";
		int requestType = 5110;
		// Type 5110 has no case in parseJSONString or getResponse, so the handler is notified but
		// getResponse(5110) yields null.
		BaseEntity entity = new MobileBindingEntity(userName, mobile, validCode);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}

	/**
	 * 修改用户手机号 <br>
	 */
	public void sendMobileRebinding(String userName, String oldTelephone, String validCodeForOldTelephone,
			String newTelephone, String validCodeForNewTelephone, int userType) {
		String uri = "UserMobileRebind";
		// Like 5110, type 5126 is not parsed here; only the handler notification reaches the
		// caller.
		int requestType = 5126;
		BaseEntity entity = new UserMobileRebindEntity(userName, oldTelephone, validCodeForOldTelephone, newTelephone,
				validCodeForNewTelephone, userType);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取所有城市及辖区城市列表 <br>
	 */
	public void sendGetCityAndCityRegionsV2() {
		String uri = "GetCityAndCityRegionsV2";
		int requestType = 5121;
		// An EmptyEntity body is sent here instead of the entity-less sendHttpRequest overload
		// used by other parameterless requests.
		BaseEntity entity =  new EmptyEntity();
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 搜索疑问和解答 <br>
	 */
	public void sendSearchQas(String title, int index) {
		String uri = "SearchQas";
		int requestType = 5122;
		BaseEntity entity = new SearchQasEntity(title, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 创建疑问 <br>
	 */
	public void sendCreateQas(String title, String content, String appType, String appVersion,
			int createUserId, String createUserName) {
		String uri = "CreateQas";
		int requestType = 5123;
		// 5123 shares successResponse with 5108, so getResponse(5108) read after this reply
		// returns the question-creation result.
		BaseEntity entity = new CreateQasEntity(title, content, appType, appVersion, createUserId, createUserName);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	/**
	 * 获取我的消息列表 <br>
	 */
	public void sendGetSecretaryMsgRequest(int msgType, int userId, int pageNo) {
		String uri = "GetMsg";
		int requestType = 5124;
		// pageNo selects the page; each reply replaces getSecretaryMsgResponse rather than adding
		// to it.
		BaseEntity entity = new GetSecretaryMsgEntity(msgType, userId, pageNo);
		sendHttpRequest(HttpRequest.HttpMethod.POST, uri, requestType, entity);
	}
	
	
	@Override
	public void parseJSONString(String jsonString, int request) {
		// The base handling runs before the type-specific parse and before the handler is
		// notified.
		super.parseJSONString(jsonString, request);
		Gson gson = new Gson();
		switch (request) {
		case 5038:
			getAllCityNamesResponse = gson.fromJson(jsonString, GetAllCityNamesResponse.class);
			break;
		case 5039:
			getCityRegionListResponse = gson.fromJson(jsonString, GetCityRegionListResponse.class);
			break;
		case 5050:
			upLoadImageBase64Response = gson.fromJson(jsonString, UpLoadImageBase64Response.class);
			break;
		case 5056:
			cityInfoResponse = gson.fromJson(jsonString, CityInfoResponse.class);
			break;
		case 5066:
			getCityRegionStatisticResponse = gson.fromJson(jsonString, GetCityRegionStatisticResponse.class);
			break;
		case 5067:
			getAvailableAdsResponse = gson.fromJson(jsonString, GetAvailableAdsResponse.class);
			break;
		case 5069:
			getCategoryListResponse = gson.fromJson(jsonString, GetCategoryListResponse.class);
			break;
		case 5071:
			getIndustryListResponse = gson.fromJson(jsonString, GetIndustryListResponse.class);
			break;
		case 5072:
			getTableConstantResponse = gson.fromJson(jsonString, GetTableConstantResponse.class);
			break;
		case 5070:
			// Type 5070 is listed after 5071 and 5072, but switch order has no effect; only the
			// matching case runs.
			getIndustryInfosResponse = gson.fromJson(jsonString,
			GetIndustryInfosResponse.class);
			break;
		case 5105:
			searchGoodsCategorysResponse = gson.fromJson(jsonString,SearchGoodsCategorysResponse.class);
			break;
		case 5109:
			checkSMSValidateCodeResponse = gson.fromJson(jsonString, CheckSMSValidateCodeResponse.class);
			break;
		case 5108:
		// Both types are parsed into the same field; whichever reply is handled last wins.
		case 5123:
			successResponse = gson.fromJson(jsonString, SuccessResponse.class);
			break;
		case 5121:
			getCityAndCityRegionsV2Response = gson.fromJson(jsonString, GetCityAndCityRegionsV2Response.class);
			break;
		case 5122:
			searchQasResponse = gson.fromJson(jsonString, SearchQasResponse.class);
			break;
		case 5124:
			getSecretaryMsgResponse = gson.fromJson(jsonString, GetSecretaryMsgResponse.class);
			break;
		default:
			break;
		}
		// Called for every type, including unparsed ones, and only after the matching field has
		// been set.
		activityHandler.httpSuccessHandler(this, request);
	}

	@Override
	public BaseResponse getResponse(int requestType) {
		// Returns null for any type without a case, and for a listed type until its first reply
		// has been parsed.
		BaseResponse response = null;
		switch (requestType) {
		case 5038:
			response = getAllCityNamesResponse;
			break;
		case 5039:
			response = getCityRegionListResponse;
			break;
		case 5050:
			response = upLoadImageBase64Response;
			break;
		case 5056:
			response = cityInfoResponse;
			break;
		case 5066:
			response = getCityRegionStatisticResponse;
			break;
		case 5067:
			response = getAvailableAdsResponse;
			break;
		case 5069:
			response = getCategoryListResponse;
			break;
		case 5071:
			response = getIndustryListResponse;
			break;
		case 5072:
			response = getTableConstantResponse;
			break;
		case 5070:
			response = getIndustryInfosResponse;
			break;
		case 5105:
			response = searchGoodsCategorysResponse;
			break;
		case 5109:
			response = checkSMSValidateCodeResponse;
			break;
		// 5108 and 5123 both return successResponse, which holds the latest reply of either type.
		case 5108:
			response = successResponse;
			break;
		case 5121:
			response = getCityAndCityRegionsV2Response;
			break;
		case 5122:
			response = searchQasResponse;
			break;
		case 5124:
			response = getSecretaryMsgResponse;
			break;
		case 5123:
			response = successResponse;
			break;
		default:
			break;
		}
		return response;
	}

}
