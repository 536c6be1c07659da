/*
 * Holds app-wide constants grouped into nested classes: lookup maps, map-service key strings,
 * message sub-types, intent extra keys, and request and result codes for activities. The values
 * act as shared contracts, so a sender and a receiver must use the same constant. The message
 * sub-types are compared with == by the assistant message adapter to pick a row layout.
 */
package cc.mc.mcf.config;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	// global
	public static final String CHANNEL = "Android_MCF2";
	public static final String VERSION_INTERFACE_PATH = "https://tool.example/mcf2/android/version/";
	public static final String VERSION_UPLOAD_PATH = "https://tool.example/mcf2/android/mcf2-v";

	/**
	 * Double-brace initialisation builds an anonymous HashMap subclass that is filled once when
	 * the class loads. Keys 1 to 4 map to building materials, furniture, whole-home furnishing and
	 * soft furnishing, and any other key gives null from get.
	 */
	public static Map<Integer, String> mallTypeMaps = new HashMap<Integer, String>() {
		{
			put(1, "建材");
			put(2, "家具");
			put(3, "综合家居");
			put(4, "软装");
		}
	};

	/**
	 * Several keys share one province name: 1, 5 and 6 map to Guangdong, and 8 and 9 map to
	 * Shandong. A key that is not listed, such as 2, gives null.
	 */
	public static Map<Integer, String> cityProviance = new HashMap<Integer, String>() {
		{
			put(1, "广东省");
			put(5, "广东省");
			put(6, "广东省");
			put(7, "福建省");
			put(8, "山东省");
			put(9, "山东省");
			put(10, "江苏省");
		}
	};

	// push
	public static class PushConstants {
		public static final String PUSH_ALIAS_TYPE = "MC_USER_2_0";
	}

	public static class MapLBSConstants {
		public static final String MAP_LBS_INDUSTRY_ID = "industry_id_1";
		public static final String MAP_LBS_SHOP_IMG_URL = "shop_logo_url";
		public static final String MAP_LBS_CITY_ID = "shop_city_id";
		public static final String MAP_LBS_SHOP_TEL = "contact";
	}
	
	public static class HxConstants {
		public static final String SEND_USER = "sut_user";
	}

	public static class MsgTypeContants {

        /**
         * These sub-type codes are int fields compared with == against getMsgSubType. They must
         * all differ from one another, because the adapter returns the first branch that matches.
         */
        public static int MSG_TUGOU_REPLY = 1002;

        public static int MSG_TUGOU_ACCEPT = 100402;

        public static int MSG_TUGOU_RED_PACKET = 100502;

        public static int MSG_TUGOU_COMMENT_REPLY = 1007;

        public static int MSG_TUGOU_COMMENT_RED_PACKET = 100802;

        public static int MSG_TUGOU_OVER_TIME = 1009;

    }
	/**
	 * Keys for Intent extras passed between activities. The reading side must use the same
	 * constant, because a different string simply finds no extra.
	 */
	public static class IntentKeyConstants {
		
		//	用于Activity之间通讯的key
		public static final String KEY_REMARK = "remark";
		
		public static final String KEY_REGION_CITY = "regionCity";
		
		public static final String KEY_REGION_PROVINCE = "regionProvince";
		
		public static final String KEY_REGION_DISTRICT = "regionDistrict";
		
		public static final String KEY_ADDRESS_ID = "addressId";
		
		public static final String KEY_INDUSTRY_NAMES = "industryNames";
		
		public static final String KEY_CITY_ID = "cityId";

		public static final String KEY_BUILD_INFO = "BuildInfo";
		
		public static final String KEY_MALL_INFO = "MallInfo";
		
		public static final String KEY_BRAND_INFO = "BrandInfo";
		
		public static final String KEY_GOODS_INFO = "GoodsInfo";

		public static final String KEY_SHOPS_INFO = "ShopSInfo";

		public static final String KEY_ROUTE_PLAN = "RoutePlan";

		public static final String KEY_ROUTE_PLAN_BDMAP_STEP = "BDMapPlanStep";
		
		public static final String KEY_SHOP_ID = "shopId";
		
		public static final String KEY_MALL_ID = "MallId";
		
		public static final String KEY_BRAND_ID = "BrandId";
		
		public static final String KEY_GOODS_DETAIL_ID = "GoodsDetailId";
		
		public static final String KEY_GOODS_ID = "GoodsId";
		
		public static final String KEY_TU_GOU_DETAIL_ID = "TuGouDetailId";
		
		public static final String KEY_IS_FROM_CHAT = "isFromChat";
		
		public static final String KEY_IS_FROM_GROUP_CHAT = "isFromgGroupChat";
		
		public static final String KEY_IS_FROME_GOODS = "isFromGoods";

		// 用于获取订单数据模型
		public static final String KEY_ORDER_DETAIL_MODEL = "orderDetailModel";
		
		public static final String KEY_USER_CONTACT = "McUserContact";
		public static final String KEY_BUSINESS_CONTACT = "ShopUserContact";

		public static final String KEY_TU_GOU_USER_ID = "TuGouUserId";


		//	获取关键字，设置和添加搜索过的关键字
		public static final String KEY_SEARCH_STR = "SearchStr";
		
		//	个人资料更新标识
		public static final String UPDATE_USER_INFO_TYPE = "updateUserInfoType";
		
		public static final String NICK_NAME = "nickName";
		
		public static final String USER_NAME = "userNmae";
		
		public static final String UPDATE_USER_INFO_TITLE = "updateUserInfoTitle";
		
		public static final String USER_UPDATE_TEXT_INFO = "userUpdateTextInfo";

		//	首页-登陆状态
		public static final String IS_lOGIN_TO_HOME = "IsLoginToHome";
		
		public static final String EVENT_DAY_POSITION = "eventDayPosition";
		
		public static final String COUNT_TO_GEN_SUPER_KEY = "countToGenSuperKey";
		
		public static final String ACTIVITY_TITLE = "activityTitle";
		
		public static final String ACTIVITY_ID = "activityId";
		
		public static final String EVENT_STATUS = "eventStatus";
		
		public static final String KEY_ORDER_GOODS_POSITION = "orderGoodsPosition";
		
		public static final String TUGOU_STATUS = "tugou_status";
		
		public static final String KEY_CART_GOODS_LIST = "cartGoodsList";
		
		public static final String FAVOR_TYPE = "favor_type";
	}
	
	public static class FragmentToActivity {
		/**
		 * These codes sit at 9000 and above, outside the 1000 to 1022 range used by
		 * ActivityResoultCode.
		 */
		public final static int ON_BACK = 9000;
		public final static int LOGIN_SUCCESS = 9001;
	}
	
	public static class ActivityResoultCode {
		/**
		 * 设置备注与备注页面标识
		 */
		public static final int REMARK_REQUEST_CODE = 1000;
		/**
		 * Request and result codes come in consecutive pairs, request first and result second; for
		 * example, 1000 and 1001 belong to the remark page. Codes that reach the same
		 * onActivityResult must stay distinct there.
		 */
		public static final int REMARK_RESOULT_CODE = 1001;
		
		public static final int LOGIN_REQUEST_CODE = 1002;
		public static final int LOGIN_RESULT_CODE = 1003;
		
		public static final int BUSINESS_SORT_REQUEST_CODE = 1004;
		public static final int BUSINESS_SORT__RESULT_CODE = 1005;
		
		public static final int KEY_REQUEST_CODE_LIST_FILTER = 1006;
		public static final int KEY_REQUEST_CODE_MAP_FILTER = 1007;
		
		public static final int RECENT_CONTACT__RESULT_CODE = 1008;
		
		public static final int REGION_REQUEST_CODE = 1009;
		public static final int REGION_RESULT_CODE = 1010;
		
		//增加地址确定标识
		public static final int CREATE_ADDRESS_REQUEST_CODE = 1011;
		public static final int CREATE_ADDRESS_RESULT_CODE = 1012;
		
		//地址修改标识
		public static final int UPDATE_ADDRESS_REQUEST_CODE = 1013;
		public static final int UPDATE_ADDRESS_RESULT_CODE = 1014;
		
		public static final int DELETE_ADDRESS_REQUEST_CODE = 1015;
		public static final int DELETE_ADDRESS_RESULT_CODE = 1016;
		
		public static final int SELECT_ADDRESS_REQUEST_CODE = 1017;
		public static final int SELECT_ADDRESS_RESULT_CODE = 1018;

		//订单提交
		public static final int ORDER_COMMIT_REQUEST_CODE = 1019;
		public static final int ORDER_COMMIT_RESULT_CODE = 1020;

		public static final int GROUP_MEMBER_LIST_REQUEST_CODE = 1021;
		public static final int GROUP_MEMBER_LIST_RESULT_CODE = 1022;

	}
	
	public static class UmengConstants {
		/**
		 * SESSION_CONTINUE_MILLIS below works out to 60 × 1000 = 60,000 milliseconds.
		 */
		public static final boolean DEBUG_MODE = true;
		// session生存时间，1分钟
		public static final long SESSION_CONTINUE_MILLIS = 60 * 1000;
	}

	// 应用真实包名
	public static final String REAL_PACKAGE_NAME = "cc.mc.mcf";

	// 当前用户的用户名登录后被移除，即用户帐号在其他手机登录
	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String GROUP_USERNAME = "item_groups";

	/**
	 * Both values are string keys, so any code that writes a flag under one of them and any code
	 * that reads it back must use the same constant.
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
