/*
 * Sends the tugou network requests and turns their JSON replies into typed response objects. Each
 * send method builds an entity, picks an endpoint name and a numeric request type, and hands them
 * to the inherited sendHttpRequest as a POST. When a reply arrives, parseJSONString switches on
 * that same request type, uses Gson to fill the matching response field, and then calls
 * activityHandler.httpSuccessHandler. The handler reads the result through getResponse, which
 * returns whatever that field currently holds, so it is only meaningful after a reply for that
 * type has been parsed.
 */
package cc.mc.lib.net.action.tugou;

import android.content.Context;

import cc.mc.lib.model.tugou.GoodsCategoryAttribute;
import cc.mc.lib.model.tugou.TGReplyInfoModel;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.tugou.CreateDiscussReplyEntity;
import cc.mc.lib.net.entity.tugou.CreateTuGouDiscussEntity;
import cc.mc.lib.net.entity.tugou.CreateTuGouEntity;
import cc.mc.lib.net.entity.tugou.GetCategoryAttributesEntity;
import cc.mc.lib.net.entity.tugou.GetRecTuGouEntity;
import cc.mc.lib.net.entity.tugou.GetTuGouDetailEntity;
import cc.mc.lib.net.entity.tugou.GetTuGouDiscussListEntity;
import cc.mc.lib.net.entity.tugou.GetTuGouReplyListEntity;
import cc.mc.lib.net.entity.tugou.SearchTuGouListEntity;
import cc.mc.lib.net.entity.tugou.TuGouBindingGoodsCategoryEntity;
import cc.mc.lib.net.entity.tugou.TuGouReplyOperationEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.base.BaseResponse;
import cc.mc.lib.net.response.event.CreateTuGouByActivityResponse;
import cc.mc.lib.net.response.tugou.CreateDiscussReplyResponse;
import cc.mc.lib.net.response.tugou.CreateTuGouDiscussResponse;
import cc.mc.lib.net.response.tugou.GetCategoryAttributesResponse;
import cc.mc.lib.net.response.tugou.GetRecTuGouResponse;
import cc.mc.lib.net.response.tugou.GetTuGouDetailResponse;
import cc.mc.lib.net.response.tugou.GetTuGouDiscussListResponse;
import cc.mc.lib.net.response.tugou.GetTuGouReplyListResponse;
import cc.mc.lib.net.response.tugou.SearchTuGouListResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 屠狗action
 * 
 */
public class TuGouAction extends BaseAction {
	public static final String TAG = "TuGouAction";
	/**
	 * Passed with the city ID to GetRecTuGouEntity on every recommended-list request, so changing
	 * it changes all such requests.
	 */
	private static final int REC_TUGOU_LIMIT = 10;
	/**
	 * Each response field keeps only the latest parsed reply for its request type and is
	 * overwritten by the next one; getResponse reads these fields back.
	 */
	private GetTuGouDetailResponse getTuGouDetailResponse;
	/**
	 * Shared by types 5027 and 5028, so an all-replies result and an accepted-replies result
	 * overwrite each other; read it inside the success callback for the matching type.
	 */
	private GetTuGouReplyListResponse getTuGouReplyListResponse;
	private GetTuGouDiscussListResponse getTuGouDiscussListResponse;
	private SuccessResponse successResponse;
	/**
	 * Shared by types 5031 and 5032 in the same way, so a general search and a my-list query
	 * overwrite each other's result.
	 */
	private SearchTuGouListResponse searchTuGouListResponse;
	private GetRecTuGouResponse getRecTuGouResponse;
	private GetCategoryAttributesResponse getCategoryAttributesResponse;
	/**
	 * Filled by type 5068 replies from sendCreateTuGouRequest.
	 */
	private CreateTuGouByActivityResponse createTuGouByActivityResponse;
	private CreateTuGouDiscussResponse createTuGouDiscussResponse;
	private CreateDiscussReplyResponse createDiscussReplyResponse;

	/**
	 * The handler given here becomes the activityHandler that parseJSONString notifies after each
	 * recognised reply.
	 */
	public TuGouAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	/**
	 * 获取屠狗详情
	 * 
	 * @param tgId
	 *            屠狗ID
	 * @param favorUserId
	 *            用户ID
	 */
	public void sendGetTuGouDetailRequest(int tgId, int favorUserId) {
		String url = "GetTuGouDetail";
		// This request type is the key that both parseJSONString and getResponse switch on, so the
		// three places must use the same number.
		int requestType = 5026;
		BaseEntity entity = new GetTuGouDetailEntity(tgId, favorUserId);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取屠狗回复列表
	 * 
	 * @param tgId
	 *            屠狗ID
	 * @param index
	 *            分页索引
	 */
	public void sendGetTuGouReplyListRequest(int tgId, int index) {
		String url = "GetTuGouReplyList";
		int requestType = 5027;
		// ReplyStatus.ALL asks for every reply; the accepted-only variant below uses the same
		// endpoint and entity with ACCEPT instead.
		BaseEntity entity = new GetTuGouReplyListEntity(tgId,
				TGReplyInfoModel.ReplyStatus.ALL.getIntValue(), index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取商铺互动列表
	 * 
	 * @param tgId
	 *            屠狗ID
	 * @param goodsId
	 *            商品ID
	 * @param shopId
	 *            商铺ID
	 * @param userId
	 *            用户ID
	 * @param index
	 *            分页索引
	 */
	public void sendGetTuGouDiscussListRequest(int tgId, int goodsId,
			int shopId, int userId, int index) {
		String url = "GetTuGouDiscussListV2";
		int requestType = 5029;
		BaseEntity entity = new GetTuGouDiscussListEntity(tgId, goodsId, shopId,
				userId, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取屠狗采纳回复列表
	 * 
	 * @param tgId
	 *            屠狗ID
	 * @param index
	 *            分页索引
	 */
	public void sendGetTuGouAcceptReplyListRequest(int tgId, int index) {
		// Same endpoint as the all-replies call, but type 5028 lets the handler tell the two
		// apart, even though both are parsed into getTuGouReplyListResponse.
		String url = "GetTuGouReplyList";
		int requestType = 5028;
		BaseEntity entity = new GetTuGouReplyListEntity(tgId,
				TGReplyInfoModel.ReplyStatus.ACCEPT.getIntValue(), index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 搜索屠狗列表
	 * 
	 * @param cityId
	 *            城市ID
	 * @param favorUserId
	 *            关注用户ID
	 * @param index
	 *            分页索引
	 */
	public void sendSearchTuGouListRequet(int cityId, int favorUserId, int index) {
		String url = "SearchTuGouList";
		int requestType = 5031;
		BaseEntity entity = new SearchTuGouListEntity(cityId, favorUserId,
				index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取我发布的屠狗列表
	 * 
	 * @param cityId
	 *            城市ID
	 * @param userId
	 *            用户ID
	 * @param favorUserId
	 *            关注用户ID
	 * @param status
	 *            屠狗状态
	 * @param index
	 *            分页索引
	 */
	public void sendGetMyTuGouListRequet(int cityId, int userId,
			int favorUserId, int status, int index) {
		// Reuses the SearchTuGouList endpoint with the five-argument entity that adds userId and
		// status; type 5032 keeps it apart from the plain search, 5031.
		String url = "SearchTuGouList";
		int requestType = 5032;
		BaseEntity entity = new SearchTuGouListEntity(cityId, userId,
				favorUserId, status, index);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 屠狗回复采纳
	 * 
	 * @param TuGouReplayId
	 *            屠狗回复ID
	 * @param userId
	 *            用户ID
	 */
	public void sendTuGouReplyAcceptRequest(int TuGouReplayId, int userId) {
		String url = "TuGouReplyOperation";
		int requestType = 5030;
		// The fixed third argument 1 is the only operation value this class sends to
		// TuGouReplyOperation.
		BaseEntity entity = new TuGouReplyOperationEntity(TuGouReplayId, userId,
				1);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取推荐屠狗
	 * 
	 * @param cityId
	 *            城市ID
	 */
	public void sendGetRecTuGouRequest(int cityId) {
		String url = "GetRecTuGou";
		int requestType = 5057;
		// Every recommended-list request carries REC_TUGOU_LIMIT, so a caller cannot choose the
		// size here.
		BaseEntity entity = new GetRecTuGouEntity(cityId, REC_TUGOU_LIMIT);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 创建屠狗
	 * 
	 * @param cityId
	 *            城市ID
	 * @param cityRegionIds
	 *            商区ID
	 * @param categoryId
	 *            屠狗类型
	 * @param industryId
	 *            行业
	 * @param funcType
	 *            功能ID
	 * @param title
	 *            屠狗标题
	 * @param content
	 *            屠狗描述
	 * @param createUserId
	 *            创建屠狗用户ID
	 * @param imgUrl
	 *            屠狗对应的商品头像
	 * @param imgId
	 *            屠狗对应的商品头像ID
	 * @param level
	 *            发布的功能码
	 */
	public void sendCreateTuGouRequest(int cityId, List<Integer> cityRegionIds,
			int categoryId, int industryId, int funcType, String title,
			String content, int createUserId, String imgUrl, int imgId,
			int level) {
		String url = "CreateTugou";
		int requestType = 5068;
		// The trailing 0 is fixed for every creation from this method, and the reply is parsed as
		// CreateTuGouByActivityResponse.
		BaseEntity entity = new CreateTuGouEntity(cityId, cityRegionIds,
				categoryId, industryId, funcType, title, content, createUserId,
				imgUrl, imgId, level, 0);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 获取品类属性
	 * 
	 * @param goodsCategoryId
	 *            品类ID
	 * @param level
	 *            层级
	 */
	public void sendGetCategoryAttributesRequest(String goodsCategoryId, int level) {
		String url = "GetCategoryAttributes";
		int requestType = 5106;
		// The category ID is a String here, while the binding request below takes it as an int, so
		// callers may need to convert it.
		BaseEntity entity = new GetCategoryAttributesEntity(goodsCategoryId, level);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 屠狗关联品类
	 * 
	 * @param tuGouId
	 *            屠狗ID
	 * @param goodsCategoryId
	 *            品类ID
	 * @param level
	 *            层级
	 * @param gCateAttributes
	 *            品类属性列表
	 * @param extraContent
	 *            备注信息
	 */
	public void sendTuGouBindingGoodsCategoryRequest(int tuGouId,
			int goodsCategoryId, int level,
			List<GoodsCategoryAttribute> gCateAttributes, String extraContent) {
		String url = "TuGouBindingGoodsCategory";
		int requestType = 5107;
		// The reply to this request is not deserialized; only the success callback for type 5107
		// fires.
		BaseEntity entity = new TuGouBindingGoodsCategoryEntity(tuGouId,
				goodsCategoryId, level, gCateAttributes, extraContent);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 创建屠狗评论
	 * 
	 * @param tuGouId
	 *            屠狗ID
	 * @param tuGouReplyId
	 *            屠狗回复ID
	 * @param title
	 *            标题
	 * @param content
	 *            评论内容
	 * @param createby
	 *            用户ID
	 */
	public void sendCreateTuGouDiscussRequest(int tuGouId, int tuGouReplyId,
			String title, String content, int createby) {
		String url = "CreateTuGouDiscuss";
		int requestType = 5115;
		BaseEntity entity = new CreateTuGouDiscussEntity(tuGouId, tuGouReplyId,
				title, content, createby);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	/**
	 * 创建屠狗评论回复
	 * 
	 * @param discussId
	 *            屠狗评论ID
	 * @param shopId
	 *            商家ID
	 * @param shopName
	 *            商家名称
	 * @param content
	 *            回复内容
	 * @param MValue
	 *            商家马甲ID
	 */
	public void sendCreateDiscussReplyRequest(int discussId, int shopId,
			String shopName, String content, int MValue) {
		String url = "CreateDiscussReply";
		int requestType = 5113;
		// Type 5113 belongs to discuss replies and 5115 to new discussions; the switches below
		// list 5115 first, but the order does not matter.
		BaseEntity entity = new CreateDiscussReplyEntity(discussId, shopId,
				shopName, content, MValue);
		sendHttpRequest(HttpRequest.HttpMethod.POST, url, requestType, entity);
	}

	@Override
	public void parseJSONString(String jsonString, int requestType) {
		// The base parsing runs before the type-specific branch.
		super.parseJSONString(jsonString, requestType);
		// A new Gson is created on every reply and is not kept between calls.
		Gson gson = new Gson();
		switch (requestType) {
		case 5026:
			getTuGouDetailResponse = gson.fromJson(jsonString,
					GetTuGouDetailResponse.class);
			// The field is assigned before the handler is notified, so a getResponse call made
			// inside the callback already sees the new object.
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5027:
		case 5028:
			getTuGouReplyListResponse = gson.fromJson(jsonString,
					GetTuGouReplyListResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5029:
			getTuGouDiscussListResponse = gson.fromJson(jsonString,
					GetTuGouDiscussListResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		// Reply-accept replies are not deserialized; the handler is still notified so the caller
		// learns the request succeeded.
		case 5030:
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5031:
		case 5032:
			searchTuGouListResponse = gson.fromJson(jsonString,
					SearchTuGouListResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5057:
			getRecTuGouResponse = gson.fromJson(jsonString,
					GetRecTuGouResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5068:
			createTuGouByActivityResponse = gson.fromJson(jsonString,
					CreateTuGouByActivityResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5106:
			getCategoryAttributesResponse = gson.fromJson(jsonString,
					GetCategoryAttributesResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		// As with 5030, the binding reply body is ignored and only the success callback fires.
		case 5107:
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5115:
			createTuGouDiscussResponse = gson.fromJson(jsonString,
					CreateTuGouDiscussResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		case 5113:
			createDiscussReplyResponse = gson.fromJson(jsonString,
					CreateDiscussReplyResponse.class);
			activityHandler.httpSuccessHandler(this, requestType);
			break;
		// For an unrecognised type nothing is parsed and the handler is not notified.
		default:
			break;
		}
	}

	@Override
	public BaseResponse getResponse(int requestType) {
		// Stays null for type 5107, for unknown types, and for any type whose reply has not yet
		// been parsed.
		BaseResponse baseResponse = null;
		switch (requestType) {
		case 5026:
			baseResponse = getTuGouDetailResponse;
			break;
		case 5027:
		case 5028:
			// The same object is returned for 5027 and 5028: it is whichever of the two replies
			// was parsed last.
			baseResponse = getTuGouReplyListResponse;
			break;
		case 5029:
			baseResponse = getTuGouDiscussListResponse;
			break;
		case 5030:
			baseResponse = successResponse;
			break;
		case 5031:
		case 5032:
			baseResponse = searchTuGouListResponse;
			break;
		case 5057:
			baseResponse = getRecTuGouResponse;
			break;
		case 5068:
			baseResponse = createTuGouByActivityResponse;
			break;
		case 5106:
			baseResponse = getCategoryAttributesResponse;
			break;
		// No response object is kept for the binding request, so this returns null.
		case 5107:
			break;
		case 5115:
			baseResponse = createTuGouDiscussResponse;
			break;
		case 5113:
			baseResponse = createDiscussReplyResponse;
			break;
		default:
			break;
		}
		return baseResponse;
	}

}
