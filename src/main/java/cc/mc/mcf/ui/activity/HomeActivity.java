package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.model.general.CityInfoModel;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.CityInfoResponse;
import cc.mc.lib.net.response.general.GetAvailableAdsResponse;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.GetAllCityNamesResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.lib.utils.SPUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.HomeAdAdapter;
import cc.mc.mcf.adapter.HomePageAdapter;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.activity.sougou.SGMainFragment;
import cc.mc.mcf.ui.activity.sougou.SGMainFragmentNew;
import cc.mc.mcf.ui.activity.sougou.search.SGBrandShopFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchMallFragment;
import cc.mc.mcf.ui.activity.tuliao.TuLiaoMainFragment;
import cc.mc.mcf.ui.dialog.HomeCityPop;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMainFragment;
import cc.mc.mcf.ui.fragment.peigou.PeigouMainFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouListFragment;
import cc.mc.mcf.ui.fragment.user.PersonalCenterFragment;
import cc.mc.mcf.ui.widget.DoubleClickExitHelper;
import cc.mc.mcf.ui.widget.RobotoThinTextView;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import cc.mc.mcf.util.DeviceUtils;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;
import cc.mc.mcf.util.VersionCheckUpdate;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.directionalviewpager.DirectionalViewPager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 主页
 * 
 *
 */
public class HomeActivity extends BaseActivity implements FragmentListener, View.OnClickListener {

	private static final String TAG = "HomeActivity";

	/** 大于该数值时 不显示数字 显示99+ */
	private static final int MAX_NUM = 99;
	/** 默认取广州城市ID */
	private static final int NORMAL_CITY_ID = 1;
	/** 默认城市名称 */
	private static final String NORMAL_CITY_NAME = "广州";
	/** 是否从首页跳转进入 */
	public static final String IS_FROME_HOME = "isFromHome";
	@ViewInject(R.id.acvp_home_header_ad)
	AutoScrollViewPager acvpHomeAd;
	/** 图聊最新未操作数量显示 */
	@ViewInject(R.id.tv_home_tuliao_new_chat_num)
	RobotoThinTextView		tvHomeTuliaoNewChatNum;
	/**图聊最新未操作数量显示 */
	@ViewInject(R.id.tv_home_tuliao_new_reword_num)
	RobotoThinTextView		tvHomeTuliaoNewRewordNum;
	/** 图聊最新未操作数量显示 */
	@ViewInject(R.id.tv_home_tuliao_new_recommand_num)
	RobotoThinTextView		tvHomeTuliaoNewRecommandNum;
	/** 当前城市名称显示Textview */
	@ViewInject(R.id.tv_home_cityname)
	TextView				tvCityName;
	@ViewInject(R.id.tv_home_peigou_jz)
	TextView				tvPeiGouJz;
	@ViewInject(R.id.tv_home_peigou_yx)
	TextView				tvPeiGouYx;
	@ViewInject(R.id.pager_home)
	DirectionalViewPager			directionalViewPager;
	@ViewInject(R.id.rl_tuliao)
	RelativeLayout			rlTuLiao;
	@ViewInject(R.id.rl_home_top)
	RelativeLayout			rlTop;
	@ViewInject(R.id.btn_home_scaner)
	Button					btnHomeScaner;
	@ViewInject(R.id.ll_peigou)
	LinearLayout			llPeiGou;
	@ViewInject(R.id.rl_body_fragment)
	RelativeLayout			rlBodyFragment;
	@ViewInject(R.id.rl_home_body)
	RelativeLayout			rlHomeBody;

	/** 当前城市所有发布的广告列表 */
	private List<AdvertiseInfo> advertiseInfoList;
	/**所有城市名列表 */
	private List<BaseModel> allCityNames;
	/**城市选择popwindow */
	private HomeCityPop mPopCityWindow;
	private HomePageAdapter		homePageAdapter;
	private CreateTugouFragment createTugouFragment;
	private MCoinMainFragment	mCoinMainFragment;
	private String				currentCity;
	private DoubleClickExitHelper mDoubleClickExitHelper;
	private GeneralAction         generalAction;
	public static final int ANIMAATION_TIME = 500;
	public static final int ANIMAATION_DELAY = 50;
	public static final int ANIMAATION_ALPHA = 800;
	public static final int ANIMAATION_ALL = 600;
	private boolean isAnimation = false;
	private boolean isLeave = false;
	/** 用于把当前点击的view跟城市选择popwindow关联起来显示位置 */
	private View				 view;
	/**是否已经跳转到登陆页面 */
    private boolean isToLoginPage;
	private UserLoginAction userLoginAction;
	private String uniqueId;
	private int sourceType;
	private SGSearchMallFragment sgSearchMallFragment;
	/** 是否是第一次进入 */
	private boolean isFirstLoding;
	private boolean isGetAllCity;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_home_new;
	}

	@Override
	protected String getName() {
		return TAG;
	}
	
	@Override
	protected void initData() {
		super.initData();
		isAnimation = false;
		isToLoginPage = false;
		isFirstLoding = true;
		advertiseInfoList = new ArrayList<AdvertiseInfo>();
		generalAction = new GeneralAction(mActivity, this);
		homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), this);
		userLoginAction = new UserLoginAction(mActivity, this);
		mDoubleClickExitHelper = new DoubleClickExitHelper(mActivity);
		Intent intent = getIntent();
		getPushIntent(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		VersionCheckUpdate updateVersion = new VersionCheckUpdate(mActivity);
		updateVersion.startCheckVersion();
		if (MainParams.getIsAutoLogin()) {
			autoLogin();
		} else if(McApp.getMcApp().getShareUrl() != null && !MainParams.getIsAutoLogin()){
			toLoginFragment();
		}
	}

	@Override
	protected void setView() {
		super.setView();
		initStatusBar();
		RelativeLayout.LayoutParams rlTopParams = (RelativeLayout.LayoutParams)rlTop.getLayoutParams();
		rlTopParams.height = ScreenUtils.dpToPxInt(mActivity, 21) + ScreenUtils.getScreenWidth(mActivity) * 23/64;
		rlTop.setLayoutParams(rlTopParams);
		RelativeLayout.LayoutParams acvpHomeAdParams= (RelativeLayout.LayoutParams)acvpHomeAd.getLayoutParams();
		acvpHomeAdParams.height = ScreenUtils.getScreenWidth(mActivity) * 23/64;
        acvpHomeAd.setLayoutParams(acvpHomeAdParams);
        if(Build.VERSION.SDK_INT >= 19){
        	LinearLayout.LayoutParams scanerdParams = (LinearLayout.LayoutParams)btnHomeScaner.getLayoutParams();
        	scanerdParams.setMargins(0, ScreenUtils.dpToPxInt(mActivity, 20), 0, 0);
        	btnHomeScaner.setLayoutParams(scanerdParams);
        }
        initADpaper();
		directionalViewPager.setOrientation(DirectionalViewPager.VERTICAL);
		directionalViewPager.setAdapter(homePageAdapter);
		acvpHomeAd.setFocusable(true);
		acvpHomeAd.setFocusableInTouchMode(true);
		acvpHomeAd.requestFocus();
        updatePeiGouNum(null);
	}

	@Override
	protected void initSendHttpRequest() {
		super.initSendHttpRequest();
		generalAction.sendGetAvailableAds(McApp.getMcApp().getCityId(), "home", "");
		startLocation();
		sendGetAllCityNameRequest();
	}
	
	/**
	 * 恢复页面时调用，一般跟布局中 RelativeLayout rlBodyFragment 有关
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initUnreadNum();
		if (isFirstLoding) {
			isFirstLoding = false;
		}
	}
	/**
	 * @param isOnReseum 是否在OnRerseum方法中调用该方法，主要用来判断在跳转到搜狗或登录界面时
	 * 是否需要对rlBodyFragment进行渐变动画，如果需要为true，否则为false
	 * */
	private void backAnimation(boolean isOnReseum) {
		if (!isAnimation && !isLeave) {
			rlHomeBody.setVisibility(View.VISIBLE);
			startHomeAnimaation(false, isOnReseum);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mCoinMainFragment != null && mCoinMainFragment.isAdded()) {
			mCoinMainFragment.onNewIntent(intent);
		} else if (intent.getBooleanExtra("isFromAbout", false)
				|| intent.getBooleanExtra("isRegisterSuccess", false)) {
			if (isLeave) {
				isLeave = false;
				backAnimation(false);
			}
		}else if (intent.getBooleanExtra("tugou", false)) { 
			if (!MainParams.getIsLogin()) { 
				toLoginFragment();
			} else {
				if (MainParams.getId() == 0) {
					UIHelper.toBindUser(mActivity);
				} else { 
					if (null == createTugouFragment) {
						createTugouFragment = new CreateTugouFragment();
						createTugouFragment.setFragmentListener(this);
					}
					UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, createTugouFragment, CreateTugouFragment.class.getName());
				}
			}
		} else if (intent.getBooleanExtra("peigou", false)) {
			PeigouMainFragment peigouMainFragment = new PeigouMainFragment();
			peigouMainFragment.setFragmentListener(this);
			UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, peigouMainFragment, PeigouMainFragment.class.getName());
		} else if (intent.getBooleanExtra("tuliao", false)) {
			startHomeAnimaation(true, false);
			TuLiaoMainFragment tuLiaoMainFragment = new TuLiaoMainFragment();
			tuLiaoMainFragment.setFragmentListener(this);
			tuLiaoMainFragment.setIndex(intent.getIntExtra("index", 0));
			UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, tuLiaoMainFragment, TuLiaoMainFragment.class.getName());
		} else if (intent.getBooleanExtra("isShare", false)) {
			if(MainParams.getIsLogin() && MainParams.getId() != 0){
				UIHelper.toEventShareDetail(mActivity, McApp.getMcApp().getShareUrl(), true);
			} else{
				toLoginFragment();
			}
		} else {
			if (intent.getBooleanExtra("logOutHome", false)) {
				getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				tvHomeTuliaoNewChatNum.setVisibility(View.GONE);
				tvHomeTuliaoNewRewordNum.setVisibility(View.GONE);
				tvHomeTuliaoNewRecommandNum.setVisibility(View.GONE);
				MainParams.setUndeardFriendSize(0);
				isLeave = false;
				backAnimation(true);
			}
			getPushIntent(intent);
		}
	}
	/**
	 * 
	 * 接受信息通知 未读信息改变需要立刻更新未读信息数量
	 * @param event 通知事件
	 * 
	 */
	public void onEventMainThread(NotifyEvent event) {
		switch (event.getType()) {
		case 0:
			initUnreadNum();
			break;
		}
	}

	public void getPushIntent(Intent intent){
		if (null != intent) {
			String tugouId = intent.getStringExtra("TgId");
			if(StringUtils.isNotBlank(tugouId)){
				TuGouDetailModel tuGouDetail = new TuGouDetailModel();
				tuGouDetail.setTGId(Integer.parseInt(tugouId));
				tuGouDetail.setUserId(MainParams.getId());
				UIHelper.toTuGouDetauil(mActivity, tuGouDetail, true);
			}
		}
	}
	/**
	 * 初识化未读消息
	 * @param num
	 */
	private void initUnreadMessage(int num){ 
		if(num >=0 && num <= MAX_NUM){
			tvHomeTuliaoNewChatNum.setText(String.valueOf(num));
			tvHomeTuliaoNewChatNum.setVisibility(View.VISIBLE);
		}else if(num > MAX_NUM){
			tvHomeTuliaoNewChatNum.setText(getTuliaoMaxNumStr());
			tvHomeTuliaoNewChatNum.setVisibility(View.VISIBLE);
		}
	}

	private void initUnreadNum() {
		int num = 0;
		int groupNum = 0;
		int adminNum = 0;
		if (MainParams.getIsLogin()) {
			List<TRecentContact> contats = HxDao.getInstance().getRecentContactDao().queryForAll();
			for(int i=0;i<contats.size();i++){
				//先计算群 再计算管理消息，最后个人
				if(contats.get(i).getChatType() == THXMessage.MsgSource.GROUP.intValue()){
					groupNum = groupNum + contats.get(i).getUnReadCount();
				} else if(contats.get(i).getUserType() == 0){
					adminNum = adminNum + contats.get(i).getUnReadCount();
				} else {
					num = num + contats.get(i).getUnReadCount();
				}
			}
			initUnreadMessage(num);
			initGroupUnReaddNum(groupNum);
			initAdminUnReadNum(adminNum);
		}
	}

	// 初始化群未读消息数量
	private void initGroupUnReaddNum(int num) {
		if(num >=0 && num <= MAX_NUM){
			tvHomeTuliaoNewRewordNum.setText(String.valueOf(num));
			tvHomeTuliaoNewRewordNum.setVisibility(View.VISIBLE);
		}else if(num > MAX_NUM){
			tvHomeTuliaoNewRewordNum.setText(getTuliaoMaxNumStr());
			tvHomeTuliaoNewRewordNum.setVisibility(View.VISIBLE);
		}
	}
	
	private void initAdminUnReadNum(int num) {
		if(num >=0 && num <= MAX_NUM){
			tvHomeTuliaoNewRecommandNum.setText(String.valueOf(num));
			tvHomeTuliaoNewRecommandNum.setVisibility(View.VISIBLE);
		}else if(num > MAX_NUM){
			tvHomeTuliaoNewRecommandNum.setText(getTuliaoMaxNumStr());
			tvHomeTuliaoNewRecommandNum.setVisibility(View.VISIBLE);
		}
	}

	private SpannableString getTuliaoMaxNumStr(){
		String numStr = "99+";
		SpannableString sp = new SpannableString(numStr);
	    int startIndex = numStr.indexOf("+") ;
        int endIndex = numStr.length();
        int textSize = 10;
	    sp.setSpan( new SuperscriptSpan() , startIndex ,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    sp.setSpan(new AbsoluteSizeSpan(textSize , true ), startIndex, endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	    return sp;
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isAnimation) {
				return true;
			} else if (isLeave) {
				isLeave = false;
				backAnimation(false);
				return true;
			} else {
				return mDoubleClickExitHelper.onKeyDown(keyCode, event);
			}
		}
		return true;
	}
	
	@Override
	@OnClick({R.id.rl_home_chat_reword, R.id.rl_home_chat_recommand, R.id.ll_peigou, R.id.rl_tuliao, R.id.rl_home_top,
		R.id.ll_home_actionbar_search, R.id.ll_home_cityname, R.id.et_home_search, R.id.rl_home_chat, R.id.btn_home_scaner,
		R.id.rl_home_chat_new, R.id.acvp_home_header_ad})
	public void onClick(View view) {
		if (!isAnimation) {
			switch (view.getId()) {
			case R.id.ll_home_cityname:
				this.view = view;
				if(allCityNames == null || allCityNames.isEmpty()){
					UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
					isGetAllCity = true;
					startLocation();
					sendGetAllCityNameRequest();
				}else{
					showAllCitys();
				}
				break;
	
			case R.id.rl_home_chat:
			case R.id.rl_home_chat_new:
			case R.id.rl_home_chat_reword:
			case R.id.rl_home_chat_recommand:
				if (!MainParams.getIsLogin()) {
					toLoginFragment();
				} else if (MainParams.isNeedToFinishUserInfo()) {
					UIHelper.toBindUser(mActivity, true);
				} else {
					startHomeAnimaation(true,false);
					setClipToPadding(false);
					TuLiaoMainFragment tuLiaoMainFragment = new TuLiaoMainFragment();
					tuLiaoMainFragment.setFragmentListener(this);
					UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, tuLiaoMainFragment, TuLiaoMainFragment.class.getName());
				}
				break;
				
			case R.id.ll_peigou:
				startHomeAnimaation(true,false);
				PeigouMainFragment peigouMainFragment = new PeigouMainFragment();
				peigouMainFragment.setFragmentListener(this);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, peigouMainFragment, PeigouMainFragment.class.getName());
				break;
				
			case R.id.et_home_search:
				startHomeAnimaation(true, false);
				SGMainFragmentNew sgMainFragment = new SGMainFragmentNew();
				sgMainFragment.setFragmentListener(this);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, sgMainFragment, SGMainFragment.class.getName());
				setClipToPadding(false);
				break;
			case R.id.acvp_home_header_ad:
				AdvertiseInfo advertiseInfo = (AdvertiseInfo) view.getTag(R.id.acvp_home_header_ad);
				if(!(StringUtils.isBlank(advertiseInfo.getHrefForApp())) ){
					if(!UIHelper.adJumpTo(mActivity,advertiseInfo.getHrefForApp())){//id不为空的情况下首先判断app跳转问题
						if(!(StringUtils.isBlank(advertiseInfo.getHref())) ){
							UIHelper.toWebviewActivity(mActivity, advertiseInfo.getHref());
						}
					}
				}else if(!(StringUtils.isBlank(advertiseInfo.getHref())) ){
					UIHelper.toWebviewActivity(mActivity, advertiseInfo.getHref());
				}
				break;
				
			default:
				break;
			}
		}

	}

	/**
	 * 跳转到登陆fragment
	 */
	private void toLoginFragment() {
		isToLoginPage = true;
		setClipToPadding(true);
		startHomeAnimaation(true, false);
		LoginFragment loginFragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_FROME_HOME, true);
		loginFragment.setArguments(bundle);
		loginFragment.setFragmentListener(this);
		UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, loginFragment, LoginFragment.class.getName());
		applyBarColor(android.R.color.transparent);
	}

	/**
	 * 设置rlBodyFragment是否按padding裁剪子布局
	 * @param needClip
	 */
	private void setClipToPadding(boolean needClip) {
		rlBodyFragment.setClipToPadding(needClip);
	}

	private void sendGetAllCityNameRequest() {
		generalAction.sendGetAllCityRequest();
	}

	private void sendGetCityInfoRequest(int cityId) {
		generalAction.sendGetCityInfoRequest(cityId);
	}
	
	/**
	 * 
	 * 通过百度地图SDK获取为当前定位用户 城市的名称
	 * 
	 */
	private void startLocation() {
		BDMapManager.getInstance(mActivity).getMyLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation dbLocation) {
				BDMapManager.getInstance(mActivity).stopGetMyLocation();
				if (null == dbLocation || TextUtils.isEmpty(dbLocation.getCity())){
					currentCity = "未知";
				} else {
					currentCity = (dbLocation.getCity()).replaceAll("市", "");
				}
				if(McApp.getMcApp().getAllCityNames() != null && !McApp.getMcApp().getAllCityNames().isEmpty()){
					getData();
				}
			}
		});
	}

	/**
	 * 
	 * 控制显示出所用的城市选择弹窗
	 * 
	 */
	private void showAllCitys() {
		if (mPopCityWindow != null && mPopCityWindow.isShowing()) {
			mPopCityWindow.dismiss();
		} else {
			if (mPopCityWindow == null) {
				mPopCityWindow = new HomeCityPop(mActivity, R.layout.pop_home_city, allCityNames, currentCity);
				mPopCityWindow.getAllItemGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String cityName = (allCityNames.get(position)).getName();
						if(null != currentCity &&
								currentCity.contains(cityName)){
						}
						currentCity = cityName;
						int cityId = (allCityNames.get(position)).getId();
						McApp.getMcApp().setCityId(cityId);
						tvCityName.setText(cityName);
						mPopCityWindow.setCurrentCity(cityName);
						McApp.getMcApp().setCityName(currentCity);
						sendGetCityInfoRequest(cityId);
						mPopCityWindow.dismiss();
					}
				});
			}
			mPopCityWindow.showAsDropDown(view);
		}
	}

	private void getData() {
		int cityId = -1;
		if (!TextUtils.isEmpty(currentCity) && allCityNames != null) {
			for (int i = 0; i < allCityNames.size(); i++) {
				if (currentCity.equals((allCityNames.get(i)).getName())) {
					cityId = (allCityNames.get(i)).getId();
				}
			}
		}
		if (cityId == -1) {
			Toaster
					.showLongToast("对不起，你当前所在的城市还未加入示例平台，您可先看看其他城市的信息");
			cityId = NORMAL_CITY_ID;
			currentCity = NORMAL_CITY_NAME;
		}
		tvCityName.setText(currentCity);
		McApp.getMcApp().setCityId(cityId);
		McApp.getMcApp().setCityName(currentCity);
		sendGetCityInfoRequest(cityId);
		generalAction.sendGetAvailableAds(cityId, "home", "");
	}

	/**
	 * 
	 * 初始化sdk4.4以上版本的状态栏
	 * 
	 */
	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT < 21) {
				applyBarColor(R.color.half_transparent);
			} else {
				applyBarColor(android.R.color.transparent);
			}
		}
	}
	
	private void startHomeAnimaation(boolean backLeave,boolean isOnReseum) {
		if (!isAnimation) {
			isAnimation = true;
			isLeave = backLeave;
			 TranslateAnimation topAnimation;
			 TranslateAnimation tuLiaoAnimation;
			 TranslateAnimation peiGouAnimation;
			 ScaleAnimation fragmentBodyAnimation;
			 AlphaAnimation fragmentBodyAlpha;
			if (backLeave) {
				topAnimation = new TranslateAnimation(0, 0, 0, -rlTop.getMeasuredHeight());
				tuLiaoAnimation = new TranslateAnimation(0, -rlTuLiao.getMeasuredWidth(), 0, 0);
				peiGouAnimation = new TranslateAnimation(0, -rlTuLiao.getMeasuredWidth(), 0, 0);
				fragmentBodyAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				fragmentBodyAlpha = new AlphaAnimation(0, 1);
				
			} else {
				topAnimation = new TranslateAnimation(0, 0, -rlTuLiao.getMeasuredWidth(), 0);
				tuLiaoAnimation = new TranslateAnimation(-rlTuLiao.getMeasuredWidth(), 0, 0, 0);
				peiGouAnimation = new TranslateAnimation(-rlTuLiao.getMeasuredWidth(), 0, 0, 0);
				fragmentBodyAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				fragmentBodyAlpha = new AlphaAnimation(1, 0);
				//退出fragment时需要重新请求联网请求
				homePageAdapter.getItem(directionalViewPager.getCurrentItem()).initFindGoodsNum();
				//退出fragment时需要重新设置状态栏
				initStatusBar();
			}
			AnimationSet topSet = new AnimationSet(true);
			topSet.setFillAfter(true);
			topSet.addAnimation(topAnimation);
			topSet.setDuration(ANIMAATION_TIME);
			rlTop.startAnimation(topSet);
			
			AnimationSet tuLiaoSet = new AnimationSet(true);
			tuLiaoSet.setFillAfter(true);
			tuLiaoSet.addAnimation(tuLiaoAnimation);
			tuLiaoSet.setDuration(ANIMAATION_TIME);
			rlTuLiao.startAnimation(tuLiaoSet);
			
			peiGouAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if (isLeave) {
						rlHomeBody.setVisibility(View.GONE);
					} else {
						rlHomeBody.setVisibility(View.VISIBLE);
						getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
					isAnimation = false;
				}
			});
			AnimationSet peiGouSet = new AnimationSet(true);
			peiGouSet.setFillAfter(true);
			peiGouSet.addAnimation(peiGouAnimation);
			peiGouSet.setDuration(ANIMAATION_TIME);
			peiGouSet.setStartOffset(ANIMAATION_DELAY);
			llPeiGou.startAnimation(peiGouSet);
			
			homePageAdapter.getItem(directionalViewPager.getCurrentItem()).startLeaveAmimation(backLeave);
			if (!isOnReseum) {
				rlBodyFragment.setVisibility(View.VISIBLE);
				AnimationSet fragmentBodySet = new AnimationSet(true);
				fragmentBodySet.setFillAfter(true);
				fragmentBodySet.addAnimation(fragmentBodyAnimation);
				fragmentBodySet.addAnimation(fragmentBodyAlpha);
				fragmentBodyAnimation.setDuration(ANIMAATION_TIME);
				fragmentBodyAlpha.setDuration(ANIMAATION_ALPHA);
				rlBodyFragment.startAnimation(fragmentBodySet);
			}
		}

	}

	public void autoLogin() {
		if(MainParams.getThirdLoginType() != 0 && MainParams.getThirdLoginType() != 4){
			   Platform qqPlat = ShareSDK.getPlatform(mActivity, QQ.NAME);
			   Platform sinaWeiboPlat = ShareSDK.getPlatform(mActivity, SinaWeibo.NAME);
			   Platform wechatboPlat = ShareSDK.getPlatform(mActivity, Wechat.NAME);
			   if (qqPlat.isValid()) {
				   getLoginDataFromServer(qqPlat.getDb().getUserId(), qqPlat.getDb().getUserName(), qqPlat.getDb()
						 .getUserIcon(), 2);
			   } else if (sinaWeiboPlat.isValid()) {
				   	getLoginDataFromServer(sinaWeiboPlat.getDb().getUserId(), sinaWeiboPlat.getDb().getUserName(),
							sinaWeiboPlat.getDb().getUserIcon(), 1);
			   } else if (wechatboPlat.isValid()) {
						getLoginDataFromServer(wechatboPlat.getDb().getUserId(), wechatboPlat.getDb().getUserName(),
								wechatboPlat.getDb().getUserIcon(), 3);
			   }  
		}else {
			getMcLoginDataFromServer(MainParams.getName(), MainParams.getHXPassword());
		}
	}
	
	/**
	 * Request to get third-party login data from server
	 * 
	 * @param uniqueId
	 *            third-party userId
	 * @param nickName
	 *            third-party nick name
	 * @param avatorUrl
	 *            third-party avatar url
	 * @param sourceType
	 *            third-party type
	 */
	public void getLoginDataFromServer(String uniqueId, String nickName, String avatorUrl, int sourceType) {
		this.sourceType = sourceType;
		this.uniqueId = uniqueId;
        //登陆时先停止聊天服务的登陆
		McApp.getMcApp().stopService(new Intent(McApp.getMcApp(), HXLoginService.class));
		userLoginAction.sendUserThirdLoginRequest(uniqueId, nickName, avatorUrl, sourceType, MainParams.getUUID(), null);
	}

	public void getMcLoginDataFromServer(String userName, String userPassword) {
        //登陆时先停止聊天服务的登陆
		McApp.getMcApp().stopService(new Intent(McApp.getMcApp(), HXLoginService.class));
		userLoginAction.sendUserMcLoginRequest(userName, userPassword, DeviceUtils.getUUID(mActivity.getBaseContext()));
	}

	/**
	 * Process successful response
	 */
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
		case 5038:
			GetAllCityNamesResponse getAllCityNamesResponse = (GetAllCityNamesResponse) request.getResponse(requestType);
			allCityNames = getAllCityNamesResponse.getBody().getCityNameList();
			McApp.getMcApp().setAllCityNames(allCityNames);
			if (!TextUtils.isEmpty(currentCity)) {
				getData();
			}
			if (isGetAllCity) {
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				isGetAllCity = false;
				showAllCitys();
			}
			break;
		case 5054:
			if(!isToLoginPage){
				CreateThirdLoginInfoResponse createThirdLoginInfoResponse = (CreateThirdLoginInfoResponse) request.getResponse(requestType);
				if (createThirdLoginInfoResponse.getBody().isSucceed()) {
					MainParams.setThirdLoginInfo(createThirdLoginInfoResponse, uniqueId, sourceType);
					processLoginSuccess();
				}
			}
			break;
		case 5055:
			if(!isToLoginPage){
				UserLoginResponse userLoginResponse = (UserLoginResponse) request.getResponse(requestType);
				if (userLoginResponse.getBody().isSucceed()) {
					MainParams.setUserLoginInfo(MainParams.getThirdLoginType(), userLoginResponse);
					processLoginSuccess();
				}
			}
			break;
			
		case 5056:
			CityInfoResponse cityInfoResponse = (CityInfoResponse) request.getResponse(requestType);
			CityInfoModel cityInfoModel = cityInfoResponse.getBody().getCityInfoModel();
			updatePeiGouNum(cityInfoModel);
			break;
		
		case 5067:
			GetAvailableAdsResponse getAvailableAdsResponse = (GetAvailableAdsResponse) request.getResponse(requestType);
			advertiseInfoList = getAvailableAdsResponse.getBody().getAdvertiseInfoList();
			if(null != advertiseInfoList && !advertiseInfoList.isEmpty()){
				acvpHomeAd.setAdapter(new HomeAdAdapter(mActivity, advertiseInfoList, UILController.homeAdUILOptions(), this));
			}
			break;

		default:
			break;
		}
	}

	private void updatePeiGouNum(CityInfoModel cityInfoModel) {
		String jzStr;
		String yxStr;
		int jxLength;
		int yxLength;
		if (cityInfoModel != null) {
			jzStr = String
					.format(ResourceUtils.getString(R.string.str_peigou_jz),
							cityInfoModel.getXgtCount());
			yxStr = String
					.format(ResourceUtils.getString(R.string.str_peigou_yx),
							cityInfoModel.getYPGoodsCount());
			jxLength = String.valueOf(cityInfoModel.getXgtCount()).length();
			yxLength = String.valueOf(cityInfoModel.getYPGoodsCount()).length();
		} else {
			jzStr = String.format(
					ResourceUtils.getString(R.string.str_peigou_jz), 0);
			yxStr = String.format(
					ResourceUtils.getString(R.string.str_peigou_yx), 0);
			jxLength = 1;
			yxLength = 1;
		}
		SpannableString jzsp = new SpannableString(jzStr);
		jzsp.setSpan(new AbsoluteSizeSpan(20, true), 0,jxLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPeiGouJz.setText(jzsp);
		SpannableString yxsp = new SpannableString(yxStr);
		yxsp.setSpan(new AbsoluteSizeSpan(20, true), 0,yxLength,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPeiGouYx.setText(yxsp);
	}
	
	/**
	 * Process failure response
	 */
	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		switch (requestType) {
		case 5038:
			if (isGetAllCity) {
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			}
			isGetAllCity = true;
			getData();
			break;

		default:
			break;
		}
	}

	/**
	 * Process erroneous response
	 */
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
		case 5038:
			if (isGetAllCity) {
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			}
			isGetAllCity = true;
			getData();
			break;

		default:
			break;
		}
	}


	/***
	 * 
	 * 加载广告页
	 * 
	 */
	private void initADpaper() {
		AdvertiseInfo advertiseInfo = new AdvertiseInfo();
		advertiseInfoList.add(advertiseInfo);
		advertiseInfoList.add(advertiseInfo);
		acvpHomeAd.setAdapter(new HomeAdAdapter(mActivity, advertiseInfoList, this));
		acvpHomeAd.setScrollFactgor(5);
		acvpHomeAd.setOffscreenPageLimit(4);
		acvpHomeAd.startAutoScroll(2000);
	}
	
	

	private void processLoginSuccess(){
		initUnreadNum();
		MainParams.putIsLogin(true);
		JPushManager.getInstance().addAlias(MainParams.getName());
		homePageAdapter.getItem(directionalViewPager.getCurrentItem()).initFindGoodsNum();
		jumpToAddInfo();
		
	}
	
	private void jumpToAddInfo() {
		boolean isLoginJump = SPUtils.getInstance(mActivity).getBoolean("LOGIN_TO_HOME", false);
		if (MainParams.isNeedToFinishUserInfo() && MainParams.getIsLogin()	&& isLoginJump) {
        	UIHelper.toBindUser(mActivity);
        	SPUtils.getInstance(mActivity).putBoolean("LOGIN_TO_HOME", false);
        }
		if(McApp.getMcApp().getShareUrl() != null){
			UIHelper.toEventShareDetail(mActivity, McApp.getMcApp().getShareUrl(), true);
		} else {
			// 跳转到修改楼牌信息页面，方便用户更改楼牌认证信息，使二次认证通过
			if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE.intValue()) {
				UIHelper.toUpdateBuilding(mActivity);
			}
		}
	}
	
	@Override
	public void onHomeFragmentItemClick(int type) {
		if (!isAnimation) {
			switch (type) {
			case 9000:
				int time = 0;
				if(KeyBoardUtils.hideKeyBoard(mActivity)){
					time = 300;
				}
				//键盘隐藏时会因为重绘导致动画效果不明显，需设置时间差延时进行动画处理
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isLeave = false;
						backAnimation(false);
					}
				}, time);
				break;
			case 9001:
				isLeave = false;
				backAnimation(false);
				initUnreadNum();
				break;
			case R.id.iv_home_mall_goods:
				startHomeAnimaation(true,false);
				mCoinMainFragment = new MCoinMainFragment();
				mCoinMainFragment.setFragmentListener(this);
				mCoinMainFragment.setDelayTime(ANIMAATION_ALL);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, mCoinMainFragment, MCoinMainFragment.class.getName());
				break;
			case R.id.rl_tugou:
				startHomeAnimaation(true, false);
				TuGouListFragment tuGouListFragment = new TuGouListFragment();
				tuGouListFragment.setFragmentListener(this);
				tuGouListFragment.setDelayTime(ANIMAATION_ALL);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment , tuGouListFragment, TuGouListFragment.class.getName());
				break;
				
			case R.id.iv_scan_barcode:
				if (!MainParams.getIsLogin()) {
					toLoginFragment();
				} else if (MainParams.getId() == 0) {
					UIHelper.toBindUser(mActivity, true);
				} else {
					if (UIHelper.checkBuildingStatus(mActivity)){
						startHomeAnimaation(true, false);
						createTugouFragment = new CreateTugouFragment();
						createTugouFragment.setFragmentListener(this);
						UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, createTugouFragment, CreateTugouFragment.class.getName());
					}
				}
				break;
				
			case R.id.iv_map_shop:
				startHomeAnimaation(true, false);
				SGBrandShopFragment sgBrandShopFragment = new SGBrandShopFragment();
				sgBrandShopFragment.setFragmentListener(this);
				sgBrandShopFragment.setDelayTime(ANIMAATION_ALL);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment , sgBrandShopFragment, SGBrandShopFragment.class.getName());
				break;
				
			case R.id.rl_mall_guide:
				startHomeAnimaation(true, false);
				sgSearchMallFragment = new SGSearchMallFragment();
				sgSearchMallFragment.setFragmentListener(this);
				sgSearchMallFragment.setDelayTime(ANIMAATION_ALL);
				UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment , sgSearchMallFragment, SGSearchMallFragment.class.getName());
				break;
				
			case R.id.iv_store_wallet:
				if(!MainParams.getIsLogin()){
					toLoginFragment();
				}else {
					startHomeAnimaation(true ,false);
					PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
					personalCenterFragment.setFragmentListener(this);
					UIHelper.replaceFragment(mActivity, R.id.rl_body_fragment, personalCenterFragment, PersonalCenterFragment.class.getName());
				}
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (createTugouFragment != null) {
			createTugouFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (sgSearchMallFragment != null) {
			sgSearchMallFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
