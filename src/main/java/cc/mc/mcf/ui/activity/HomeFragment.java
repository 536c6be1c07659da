/*
 * Runs the home screen: it optionally signs the user in, resolves the user's city, loads that
 * city's data, and animates the header as the page scrolls. onCreate builds the network actions
 * and may start an auto-login, either with stored own-account credentials or with the first valid
 * third-party platform session. Until a recommended list has arrived, each onResume requests the
 * city list and starts a location fix; whichever of the two finishes second calls getData. getData
 * picks a city id, stores it in the app object and sends the city-info, recommended-list and ad
 * requests, whose replies return through httpSuccessHandler, switched on request type. For the
 * animation, onWindowFocusChanged measures the header views once into scroll thresholds and
 * factors, onScrollChanged drives four effects from them, and a finger lift snaps the page to the
 * top or to mMaxScrollTop.
 */
package cc.mc.mcf.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.model.general.CityInfoModel;
import cc.mc.lib.model.tugou.RecTuGou;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.CityInfoResponse;
import cc.mc.lib.net.response.general.GetAvailableAdsResponse;
import cc.mc.lib.net.response.tugou.GetRecTuGouResponse;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.GetAllCityNamesResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.lib.utils.SPUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.HomeAdAdapter;
import cc.mc.mcf.adapter.HomeTuGouAdapter;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.sougou.SGMainActivity;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchBrandFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchGoodFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchMallFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGsearchBuildFragment;
import cc.mc.mcf.ui.activity.tuliao.TuliaoMainActivity;
import cc.mc.mcf.ui.dialog.HomeCityPop;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.MyScrollView;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import cc.mc.mcf.util.DeviceUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the listener for mSvHome's scroll and touch events and for every
 * clickable header, action bar and city view, so onClick tells them apart only by view id.
 */
public class HomeFragment extends BaseFragment implements MyScrollView.OnScrollChangedListener, View.OnTouchListener, View.OnClickListener {

    /**
     * Returned by getName for the base class.
     */
    private static final String TAG = "HomeActivity";
    @ViewInject(R.id.tv_home_tugou_count)
    TextView tvTugouCount;
    @ViewInject(R.id.lv_home_tugou)
    ListView mLvTuGou;
    @ViewInject(R.id.acvp_home_header_ad)
    AutoScrollViewPager acvpHomeAd;
    @ViewInject(R.id.tv_home_cityname)
    TextView tvCityName;
    @ViewInject(R.id.iv_home_cityname)
    ImageView ivCityName;
    @ViewInject(R.id.ll_home_cityname)
    LinearLayout llCityName;
    @ViewInject(R.id.view_home_actionbar)
    View mActionBar;
    @ViewInject(R.id.rb_home_actionbar_stores)
    RadioButton mActionbarStores;
    @ViewInject(R.id.rb_home_actionbar_store)
    RadioButton mActionbarStore;
    @ViewInject(R.id.rb_home_actionbar_goods)
    RadioButton mActionbarGoods;
    @ViewInject(R.id.rb_home_actionbar_building)
    RadioButton mActionbarBudding;
    @ViewInject(R.id.ll_home_header_search)
    View mHeaderSearch;
    @ViewInject(R.id.ll_home_header_nav_stores)
    LinearLayout mHeaderNavStores;
    @ViewInject(R.id.ll_home_header_nav_store)
    LinearLayout mHeaderNavStore;
    @ViewInject(R.id.ll_home_header_nav_goods)
    LinearLayout mHeaderNavGoods;
    @ViewInject(R.id.ll_home_header_nav_building)
    LinearLayout mHeaderNavBudding;
    @ViewInject(R.id.ll_home_header_nav)
    View mHeaderNav;
    @ViewInject(R.id.tv_home_header_nav_stores)
    TextView mTvHeaderNavStores;
    @ViewInject(R.id.tv_home_header_nav_store)
    TextView mTvHeaderNavStore;
    @ViewInject(R.id.tv_home_header_nav_goods)
    TextView mTvHeaderNavGoods;
    @ViewInject(R.id.tv_home_header_nav_building)
    TextView mTvHeaderNavBuilding;
    @ViewInject(R.id.sv_home)
    MyScrollView mSvHome;

    @ViewInject(R.id.ll_home_actionbar)
    View mActionbarLeft;
    @ViewInject(R.id.ll_home_actionbar_search)
    View mActionbarSearch;

    /**
     * Fallback city name that getData uses when the current city is not found in the server list;
     * it pairs with NORMAL_CITY_ID.
     */
    private static final String NORMAL_CITY_NAME = "广州市";
    private static final int NORMAL_CITY_ID = 1;
    private static final int REC_PEIGOU_LIMIT = 5;
    /**
     * The what value of the delayed snap message posted by onTouch and handled by mHandler.
     */
    private static final int MSG_PULL_RECOVER = 2457;
    /**
     * Created empty in initData, filled with two placeholder entries by initADpaper, and replaced
     * by the server list when ads arrive.
     */
    private List<AdvertiseInfo> advertiseInfoList;
    private UserLoginAction userLoginAction;
    private GeneralAction generalAction;
    private TuGouAction tuGouAction;
    /**
     * Holds the city currently shown: a location result with every "市" removed, a city picked in
     * the popup, or NORMAL_CITY_NAME after a failed lookup. getData matches it against
     * allCityNames by exact name.
     */
    private String currentCity;
    /**
     * The same list object is handed to mTuGouAdapter, so it is only cleared and refilled in
     * place, never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<RecTuGou> recTuGouList = new ArrayList<RecTuGou>();
    private HomeTuGouAdapter mTuGouAdapter;
    /**
     * Set once a recommended list arrives; from then on onResume stops requesting cities and
     * location again.
     */
    private boolean hasRefreshTuGouList;
    private int[] imgs = new int[]{R.drawable.banner_01, R.drawable.banner_02};
    /**
     * Built on the first city tap and reused afterwards; see showAllCitys.
     */
    private HomeCityPop mPopCityWindow;
    private List<BaseModel> allCityNames;
    /**
     * The tapped city view, kept as the anchor for the popup, because showAllCitys can also run
     * later from the response handler, where no view is at hand.
     */
    private View view;
    /**
     * Marks a city-list request the user is waiting on, so the next successful city response
     * closes the loading dialog and opens the popup.
     */
    private boolean isGetAllCity;
    /**
     * uniqueId and sourceType are saved by getLoginDataFromServer, because the third-party login
     * reply does not carry them and the success handler passes both to MainParams.
     */
    private String uniqueId;
    private int sourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, since autoLogin sends its request through userLoginAction,
        // which initData creates.
        initData();
        if (MainParams.getIsAutoLogin()) {
            autoLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);
        // Injection fills every @ViewInject field from the inflated layout; initView and all later
        // calls read those fields, so they must come after it.
        ViewUtils.inject(this, view);
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();

        // A pending share URL with no auto-login opens the login screen on top of home; with
        // auto-login, jumpToAddInfo opens the share page after a successful login.
        if (McApp.getMcApp().getShareUrl() != null && !MainParams.getIsAutoLogin()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume repeats the city request and the location fix until a recommended list has
        // loaded once.
        if (!hasRefreshTuGouList) {
            sendGetAllCityNameRequest();
            startLocation();
        }
    }

    @Override
    protected void initView() {
        acvpHomeAd.setFocusable(true);
        acvpHomeAd.setFocusableInTouchMode(true);
        acvpHomeAd.requestFocus();
        mSvHome.setOnScrollChangedListener(this);
        mSvHome.setOnTouchListener(this);
        // The adapter wraps recTuGouList itself, so notifyDataSetChanged after refilling that list
        // is enough to redraw.
        mTuGouAdapter = new HomeTuGouAdapter(mActivity, recTuGouList);
        mLvTuGou.setAdapter(mTuGouAdapter);
        // Relies on advertiseInfoList already existing, which holds because onCreate, and with it
        // initData, runs before onCreateView.
        initADpaper();
        mActionbarSearch.setOnClickListener(this);
        mActionbarStores.setOnClickListener(this);
        mActionbarStore.setOnClickListener(this);
        mActionbarGoods.setOnClickListener(this);
        mActionbarBudding.setOnClickListener(this);

        mHeaderSearch.setOnClickListener(this);
        mHeaderNavStores.setOnClickListener(this);
        mHeaderNavStore.setOnClickListener(this);
        mHeaderNavGoods.setOnClickListener(this);
        mHeaderNavBudding.setOnClickListener(this);

        llCityName.setOnClickListener(this);
        mLvTuGou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes recTuGouList directly, which matches because the adapter shows
                // that same list in order; the detail screen is seeded with the summary fields
                // already loaded.
                RecTuGou recTuGou = recTuGouList.get(position);
                TuGouDetailModel tuGouDetail = new TuGouDetailModel(recTuGou.getTGId(),
                        recTuGou.getImageUrl(), recTuGou.getTitle(),
                        recTuGou.getCreateAt(), recTuGou.getReplyCount(),
                        recTuGou.getUserId(), recTuGou.getUserName());
                UIHelper.toTuGouDetauil(mActivity, tuGouDetail, true);
            }
        });
    }

    public void autoLogin() {
        // A third-login type of 0 means the stored name and password are used. Otherwise the
        // platforms are checked in the order QQ, Sina Weibo, WeChat, and the first valid session
        // is sent with source type 2, 1 or 3; if none is valid, no request is sent.
        if (MainParams.getThirdLoginType() == 0) {
            getMcLoginDataFromServer(MainParams.getName(), MainParams.getHXPassword());
        } else {
            Platform qqPlat = ShareSDK.getPlatform(mActivity, QQ.NAME);
            Platform sinaWeiboPlat = ShareSDK.getPlatform(mActivity, SinaWeibo.NAME);
            Platform wechatboPlat = ShareSDK.getPlatform(mActivity, Wechat.NAME);
            if (qqPlat.isValid()) {
                getLoginDataFromServer(qqPlat.getDb().getUserId(), qqPlat.getDb().getUserName(), qqPlat.getDb().getUserIcon(), 2);
            } else if (sinaWeiboPlat.isValid()) {
                getLoginDataFromServer(sinaWeiboPlat.getDb().getUserId(), sinaWeiboPlat.getDb().getUserName(), sinaWeiboPlat.getDb().getUserIcon(), 1);
            } else if (wechatboPlat.isValid()) {
                // The WeChat id is read from the "unionid" field of the platform's exported JSON
                // rather than from getUserId; optString gives an empty string when the field is
                // absent.
                String jsonStr = wechatboPlat.getDb().exportData();
                String userId = null;
                try {
                    // When the JSON cannot be parsed the exception is swallowed, userId stays
                    // null, and the login request is still sent with it.
                    userId = new JSONObject(jsonStr).optString("unionid");
                } catch (JSONException e) {
                }
                getLoginDataFromServer(userId, wechatboPlat.getDb().getUserName(), wechatboPlat.getDb().getUserIcon(), 3);
            }
        }
    }

    private void processLoginSuccess() {
        // Marks the session as logged in and registers the user name as the push alias before any
        // follow-up navigation.
        MainParams.putIsLogin(true);
        JPushManager.getInstance().addAlias(MainParams.getName());
        jumpToAddInfo();
    }

    private void processLoginFailed(boolean isThirdLogin) {
        // Turns off auto-login so the next launch does not retry the failed credentials, then
        // opens the login screen, since login(false) never takes the retry branch.
        MainParams.putIsAutoLogin(false);
        login(false);
    }

    public void getLoginDataFromServer(String uniqueId, String nickName, String avatorUrl, int sourceType) {
        this.sourceType = sourceType;
        this.uniqueId = uniqueId;
        // Each login path stops HXLoginService before sending its request.
        McApp.getMcApp().stopService(new Intent(McApp.getMcApp(), HXLoginService.class));
        // The reply comes back to httpSuccessHandler, httpFailedHandler or httpErrorHandler as the
        // request type whose response is a CreateThirdLoginInfoResponse.
        userLoginAction.sendUserThirdLoginRequest(uniqueId, nickName,
                avatorUrl, sourceType, MainParams.getUUID(), null);
    }

    public void getMcLoginDataFromServer(String userName, String userPassword) {
        McApp.getMcApp().stopService(new Intent(McApp.getMcApp(), HXLoginService.class));
        // Unlike the third-party path, this sends the device UUID from DeviceUtils, does not touch
        // uniqueId or sourceType, and is answered as the request type whose response is a
        // UserLoginResponse.
        userLoginAction.sendUserMcLoginRequest(userName, userPassword,
                DeviceUtils.getUUID(mActivity.getBaseContext()));
    }

    private void jumpToAddInfo() {
        // The bind-user screen opens only when three things hold: user info is incomplete, the
        // user is logged in, and the LOGIN_TO_HOME flag is set. The flag is then reset, so the
        // screen opens at most once per flag.
        boolean isLoginJump = SPUtils.getInstance(mActivity).getBoolean("LOGIN_TO_HOME", false);
        if (MainParams.isNeedToFinishUserInfo() && MainParams.getIsLogin() && isLoginJump) {
            UIHelper.toBindUser(mActivity);
            SPUtils.getInstance(mActivity).putBoolean("LOGIN_TO_HOME", false);
        }
        // A pending share URL takes priority; the building-status check runs only when there is
        // none.
        if (McApp.getMcApp().getShareUrl() != null) {
            UIHelper.toEventShareDetail(mActivity, McApp.getMcApp().getShareUrl(), true);
        } else if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE
                .intValue()) {
            //楼盘认证失败，跳转到更新楼盘页
            UIHelper.toUpdateBuilding(mActivity);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // Each case casts the response to the type that request produces; request types not listed
        // are ignored here after the base class handler has run.
        switch (requestType) {
            case 5054:
                CreateThirdLoginInfoResponse createThirdLoginInfoResponse =
                        (CreateThirdLoginInfoResponse) request
                                .getResponse(requestType);
                // A transport success can still carry a refusal in the body; that case goes
                // through the same failure path as a network error.
                if (createThirdLoginInfoResponse.getBody().isSucceed()) {
                    MainParams.setThirdLoginInfo(createThirdLoginInfoResponse, uniqueId, sourceType);
                    processLoginSuccess();
                } else {
                    processLoginFailed(true);
                }
                break;
            case 5055:
                UserLoginResponse userLoginResponse = (UserLoginResponse) request.getResponse(requestType);
                // A refusal here calls login(false) directly, which opens the login screen but,
                // unlike processLoginFailed, leaves the auto-login flag set.
                if (userLoginResponse.getBody().isSucceed()) {
                    MainParams.setUserLoginInfo(sourceType, userLoginResponse);
                    processLoginSuccess();
                } else {
                    login(false);
                }
                break;
            case 5038:
                GetAllCityNamesResponse getAllCityNamesResponse = (GetAllCityNamesResponse) request
                        .getResponse(requestType);
                // The list is stored both locally and in the app object; startLocation checks the
                // app copy to decide whether it can call getData itself.
                allCityNames = getAllCityNamesResponse.getBody().getCityNameList();
                McApp.getMcApp().setAllCityNames(allCityNames);
                // This is one half of a rendezvous with startLocation: if the location fix came
                // first, currentCity is set and getData runs now; if not, the later fix calls
                // getData.
                if (!TextUtils.isEmpty(currentCity)) {
                    getData();
                }
                // isGetAllCity is set by a city tap before the list loaded or by a failed city
                // request, so the popup opens on the next successful response.
                if (isGetAllCity) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                    isGetAllCity = false;
                    showAllCitys();
                }
                break;
            case 5056:
                CityInfoResponse cityInfoResponse = (CityInfoResponse) request
                        .getResponse(requestType);
                CityInfoModel cityInfoModel = cityInfoResponse.getBody().getCityInfoModel();
                // With a city named "X" and a count of 12 this reads "X当前共有12条图购".
                tvTugouCount.setText(String.format("%1$s当前共有%2$s条图购",
                        cityInfoModel.getCityName(),
                        cityInfoModel.getTuGouCount()));
                break;
            case 5057:
                GetRecTuGouResponse getRecTuGouResponse = (GetRecTuGouResponse) request
                        .getResponse(requestType);
                // Setting the flag stops onResume from requesting cities and location again.
                hasRefreshTuGouList = true;
                recTuGouList.clear();
                recTuGouList.addAll(getRecTuGouResponse.getBody().getRecTuGouList());
                mTuGouAdapter.notifyDataSetChanged();
                break;
            case 5067:
                GetAvailableAdsResponse getAvailableAdsResponse = (GetAvailableAdsResponse) request.getResponse(requestType);
                advertiseInfoList = getAvailableAdsResponse.getBody().getAdvertiseInfoList();
                // A null or empty ad list keeps the placeholder pages set up by initADpaper.
                if (advertiseInfoList != null && !advertiseInfoList.isEmpty()) {
                    acvpHomeAd.setAdapter(new HomeAdAdapter(mActivity, advertiseInfoList,
                            UILController.homeAdUILOptions(), this));
                }
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // httpErrorHandler handles the same request types in the same way as this method.
        switch (requestType) {
            case 5054:
                processLoginFailed(true);
                break;
            case 5055:
                processLoginFailed(false);
                break;
            case 5038:
                // The loading dialog is closed only when a city tap is waiting on this request.
                if (isGetAllCity) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                }
                // Setting the flag makes the next successful city response open the popup. getData
                // then runs without a list, finds no match and falls back to NORMAL_CITY_ID.
                isGetAllCity = true;
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Same handling as httpFailedHandler: both login types end in processLoginFailed, and a
        // city-list error marks the popup as pending and falls back to the default city.
        switch (requestType) {
            case 5054:
                processLoginFailed(true);
                break;
            case 5055:
                processLoginFailed(false);
                break;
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

    @Override
    protected String getName() {
        return TAG;
    }

    private void initADpaper() {
        // One empty AdvertiseInfo is added twice, so the pager has two placeholder pages before
        // any ads load; the ad reply later replaces the adapter.
        AdvertiseInfo advertiseInfo = new AdvertiseInfo();
        advertiseInfoList.add(advertiseInfo);
        advertiseInfoList.add(advertiseInfo);
        acvpHomeAd.setAdapter(new HomeAdAdapter(mActivity, advertiseInfoList, this));
        acvpHomeAd.setScrollFactgor(5.0);
        acvpHomeAd.setOffscreenPageLimit(4);
        // Auto-scroll runs every 2000 ms on whichever adapter is set, so the later ad adapter
        // inherits it.
        acvpHomeAd.startAutoScroll(2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acvp_home_header_ad:  //首页广告
                // HomeAdAdapter is given this fragment as its click listener and the clicked
                // AdvertiseInfo as the view tag under this id.
                AdvertiseInfo advertiseInfo = (AdvertiseInfo) v.getTag(R.id.acvp_home_header_ad);
                // The in-app link is tried first; the web href opens only when that link is blank
                // or adJumpTo does not recognise it, and nothing happens when both are blank.
                if (StringUtils.isBlank(advertiseInfo.getHrefForApp()) || !adJumpTo(advertiseInfo.getHrefForApp())) {
                    if (!StringUtils.isBlank(advertiseInfo.getHref())) {
                        UIHelper.toWebviewActivity(mActivity, advertiseInfo.getHref());
                    }
                }
                break;
            case R.id.ll_home_cityname:     // 显示全部城市
                view = v;
                // With the list already loaded the popup toggles at once; otherwise a loading
                // dialog shows, the city list is requested, and the success handler opens the
                // popup.
                if (allCityNames != null && !allCityNames.isEmpty()) {
                    showAllCitys();
                } else {
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    isGetAllCity = true;
                    sendGetAllCityNameRequest();
                }
                break;
            case R.id.rb_home_actionbar_stores:
            case R.id.ll_home_header_nav_stores:
                startActivity(new Intent(mActivity, SGSearchMallFragment.class));
                break;
            case R.id.rb_home_actionbar_store:
            case R.id.ll_home_header_nav_store:
                startActivity(new Intent(mActivity, SGSearchBrandFragment.class));
                break;
            case R.id.rb_home_actionbar_goods:
            case R.id.ll_home_header_nav_goods:
                startActivity(new Intent(mActivity, SGSearchGoodFragment.class));
                break;
            case R.id.rb_home_actionbar_building:
            case R.id.ll_home_header_nav_building:
                startActivity(new Intent(mActivity, SGsearchBuildFragment.class));
                break;
            case R.id.ll_home_actionbar_search:
            case R.id.ll_home_header_search:
                OpenHelperManager.releaseHelper();
                startActivity(new Intent(mActivity, SGMainActivity.class));
                break;
            case R.id.rl_home_bottom_chat: //底部导航条，图聊
                // Chat needs a logged-in user with complete user info; a missing login goes
                // through login(true), incomplete info through the bind-user screen.
                if (!MainParams.getIsLogin()) {
                    login(true);
                } else {
                    if (MainParams.isNeedToFinishUserInfo()) {
                        UIHelper.toBindUser(mActivity);
                    } else {
                        startActivity(new Intent(mActivity, TuliaoMainActivity.class));
                    }
                }
                break;
            case R.id.ll_home_bottom_tugou: //底部导航条，创建图购
                if (!MainParams.getIsLogin()) {
                    login(true);
                } else {
                    startActivity(new Intent(mActivity, CreateTugouFragment.class));
                }
                break;
            case R.id.ll_home_bottom_mine: //底部导航条，我的
                // For this entry, being logged in leads nowhere from here; only a missing login
                // acts.
                if (!MainParams.getIsLogin()) {
                    login(true);
                }
                break;
            default:
                break;
        }
    }

    private void showAllCitys() {
        // A second tap while the popup shows closes it instead of reopening it.
        if (mPopCityWindow != null && mPopCityWindow.isShowing()) {
            mPopCityWindow.dismiss();
        } else {
            if (mPopCityWindow == null) {
                // The popup is built with the list and city as they are on the first open; later
                // picks update its current city through setCurrentCity.
                mPopCityWindow = new HomeCityPop(mActivity, R.layout.pop_home_city, allCityNames, currentCity);
                mPopCityWindow.getAllItemGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position indexes allCityNames, so the popup grid must show that list in
                        // the same order.
                        String cityName = allCityNames.get(position).getName();
                        // The icon stays visible only when the previous city name contains the
                        // picked one; for example, a previous "广州" with a pick of "广州" shows it,
                        // and any other pick hides it.
                        if ((currentCity != null && currentCity.contains(cityName))) {
                            ivCityName.setVisibility(View.VISIBLE);
                        } else {
                            ivCityName.setVisibility(View.GONE);
                        }
                        currentCity = cityName;
                        int cityId = allCityNames.get(position).getId();
                        McApp.getMcApp().setCityId(cityId);
                        tvCityName.setText(cityName);
                        mPopCityWindow.setCurrentCity(cityName);
                        McApp.getMcApp().setCityName(currentCity);
                        // A popup pick sends only the city-info and recommended-list requests;
                        // unlike getData it does not request ads for the new city.
                        sendGetCityInfoRequest(cityId);
                        sendRecTuGouRequest(cityId);
                        mPopCityWindow.dismiss();
                    }
                });
            }
            mPopCityWindow.showAsDropDown(view);
        }
    }

    private boolean adJumpTo(String url) {
        boolean result = false;
        try {
            // The fixed prefix lets a relative in-app link parse as a full URI, so its last path
            // segment and query can be read.
            Uri uri = Uri.parse("http://mall.example/" + url);
            // The last path segment, compared ignoring case, selects one of six in-app screens.
            // For example, "tuGouDetail?id=42" gives "tuGouDetail" and opens the detail screen for
            // id 42.
            String lastPath = uri.getLastPathSegment();
            // 跳转到活动列表
            result = "activityList".equalsIgnoreCase(lastPath);
            if (result) {
                UIHelper.toEventList(mActivity, true);
            } else {
                // 跳转到图购列表
                result = "tuGouList".equalsIgnoreCase(lastPath);
                if (result) {
                    UIHelper.toTuGouList(mActivity);
                } else {
                    // 跳转到图购详情
                    result = "tuGouDetail".equalsIgnoreCase(lastPath);
                    if (result) {
                        // result is already true at this point. A missing or non-numeric id throws
                        // inside the try, and the catch then returns false.
                        int tGid = Integer.parseInt(uri.getQueryParameter("id"));
                        TuGouDetailModel tuGouDetailModel = new TuGouDetailModel();
                        tuGouDetailModel.setTGId(tGid);
                        UIHelper.toTuGouDetauil(mActivity, tuGouDetailModel, true);
                    } else {
                        // 跳转到商品详情
                        result = "goodsDetail".equalsIgnoreCase(lastPath);
                        if (result) {
                            // As with the detail case above, a missing or non-numeric id is caught
                            // below and the method returns false.
                            int goodsId = Integer.parseInt(uri.getQueryParameter("id"));
                            UIHelper.toGoodsDetail(mActivity, goodsId, true);
                        } else {
                            // 跳转到店铺详情
                            result = "shopDetail".equalsIgnoreCase(lastPath);
                            if (result) {
                                int shopId = Integer.parseInt(uri.getQueryParameter("id"));
                                UIHelper.toShopDetail(mActivity, shopId, true);
                            } else {
                                // 跳转到商场详情
                                result = "mallDetail".equalsIgnoreCase(lastPath);
                                if (result) {
                                    int mallId = Integer.parseInt(uri.getQueryParameter("id"));
                                    UIHelper.toMallDetail(mActivity, mallId, true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Any parse or navigation failure counts as unrecognised, so onClick falls back to the
            // web href.
            result = false;
        }
        return result;
    }

    public void login(boolean isAuto) {
        // When MCHXSDKHelper reports a session, a request with isAuto set logs it out and retries
        // autoLogin instead of showing the login screen; every other case opens the login screen.
        if (isAuto && MCHXSDKHelper.getInstance().isLogined()) {
            MCHXSDKHelper.getInstance().logout(null);
            autoLogin();
        } else {
            Intent mainIntent = new Intent(mActivity, LoginFragment.class);
            startActivity(mainIntent);
        }
    }

    private void startLocation() {
        BDMapManager.getInstance(mActivity).getMyLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(
                    BDLocation dbLocation) {
                // Updates stop on the first callback, so each startLocation yields a single fix.
                BDMapManager.getInstance(mActivity).stopGetMyLocation();
                if (dbLocation == null || TextUtils.isEmpty(dbLocation.getCity())) {
                    // Unless the city list holds this exact name, getData falls back to the
                    // default city.
                    currentCity = "未知";
                } else {
                    // Every "市" character is removed before the exact-name match in getData; for
                    // example "广州市" becomes "广州".
                    currentCity = dbLocation.getCity().replaceAll("市", "");
                }
                // This is the other half of the rendezvous with the city-list response: getData
                // runs here only when the list has already arrived.
                if (McApp.getMcApp().getAllCityNames() != null && !McApp.getMcApp().getAllCityNames().isEmpty()) {
                    getData();
                }
            }
        });
    }


    private void sendGetAllCityNameRequest() {
        generalAction.sendGetAllCityRequest();
    }

    @Override
    protected void initData() {
        advertiseInfoList = new ArrayList<AdvertiseInfo>();
        // Each action gets this fragment as its callback, so all replies come back to the three
        // http handlers of this class.
        userLoginAction = new UserLoginAction(mActivity, this);
        generalAction = new GeneralAction(mActivity, this);
        tuGouAction = new TuGouAction(mActivity, this);
    }

    private void getData() {
        // -1 marks "no match"; the loop does not break, so if several entries share the name, the
        // last one's id is used.
        int cityId = -1;
        if (!TextUtils.isEmpty(currentCity) && allCityNames != null) {
            for (int i = 0; i < allCityNames.size(); i++) {
                if (currentCity.equals(allCityNames.get(i).getName())) {
                    cityId = allCityNames.get(i).getId();
                }
            }
        }
        // No match, or no list at all, shows a toast and switches to the default city, and the
        // icon next to the name is hidden.
        if (cityId == -1) {
            Toaster.showLongToast("对不起，你当前所在的城市还未加入卖场网，您可先看看其他城市的信息");
            cityId = NORMAL_CITY_ID;
            currentCity = NORMAL_CITY_NAME;
            ivCityName.setVisibility(View.GONE);
        }
        // The chosen city is written to the app object before the three requests, so other screens
        // read the same id and name.
        tvCityName.setText(currentCity);
        McApp.getMcApp().setCityId(cityId);
        McApp.getMcApp().setCityName(currentCity);
        sendGetCityInfoRequest(cityId);
        sendRecTuGouRequest(cityId);
        // Ads are requested for the chosen city under the fixed placement string "mcf_mall_home".
        generalAction.sendGetAvailableAds(cityId, "mcf_mall_home", "");
    }

    private void sendGetCityInfoRequest(int cityId) {
        generalAction.sendGetCityInfoRequest(cityId);
    }

    private void sendRecTuGouRequest(int cityId) {
        tuGouAction.sendGetRecTuGouRequest(cityId);
    }

    /**
     * Guards onWindowFocusChanged so the thresholds are measured only once; every scroll
     * calculation reads the fields below.
     */
    private boolean mIsInitFactor = false;

    private int mTextFadeEndScrollTop; // 文字渐隐结束时需要滚动的高度
    private int mTextFadeBeginScrollTop; // 文字渐隐开始时需要滚动的高度
    private float mTextFadeFactor; // 文字渐隐因子
    private int mCurrentTextAlpha; // 文字当前渐隐的状态值
    private int mMainNavFadeBeginScrollTop;// M_首页主导航的渐现开始滚动高度
    private float mMainNavFadeFactor;// M_首页主导航的渐现因子
    private int mMainNavFadeEndScrollTop;// M_首页主导航的渐现结束滚动高度
    private float mCurrentMainNavAlpha;// M_首页主导航的当前alpha值
    private int mMaxScrollTop; // 首页最大滚动高度
    private int mIndexNavZoomBeginScrollTop;// 索引导航缩放开始滚过的高度
    private int mIndexNavZoomEndScrollTop;// 索引导航缩放结束滚过的高度
    private float mIndexNavMoveLeftFactor;// 首页索引导航向左滚动的因子
    private float mIndexNavMoveRightFactor;// 首页索引导航向右滚动的因子
    private int mFinalIndexNavPaddingLeft;// 首页索引导航向左总共滚动的高度
    private int mFinalIndexNavPaddingRight;// 首页索引导航向右总共滚动的高度
    private int mCurrentIndexNavPaddingRight; // 索引导航当前的Padding
    private int mCurrentIndexNavPaddingLeft; // 索引导航当前的Padding
    private int mMainNavTranBeginScrollTop; // M_首页主导航中部分判断转变的开始高度
    private int mMainNavTranEndScrollTop;// M_首页主导航中部分判断转变的结束高度
    private int mOrginMNavIndexMarginLeft; // M_首页主导航中IndexNav的原始marginLeft值
    private float mMNavIndexFactor; // M_首页主导航中IndexNav变换因子
    private int mOrginMNavMidTGroupMarginTop;// M_首页主导航中MidTGroup的原始marginTop值
    private float mMNavMidTGroupFactor; // M_首页主导航中MidTGroup变换因子
    private int mOrginMNavRightContainerMarginRight;// M_首页主导航中RightContainer的原始marginRight值
    private float mMNavRightContainerFactor; // M_首页主导航中RightContainer变换因子

    private int mCurrentMNavIndexMarginLeft; // M_首页主导航中IndexNav的变换当前值
    private int mCurrentMNavRightContainerMarginRight;// M_首页主导航中RightContainer的的变换当前值
    private int mCurrentMNavMidTGroupMarginTop;// M_首页主导航中MidTGroup的变换当前值

    public void onWindowFocusChanged(boolean hasFocus) {
        // The getTop, getBottom and getWidth values read here are 0 until layout has run, so this
        // must be called after the views are laid out. The first call sets the flag even if it
        // came too early.
        if (!mIsInitFactor) {
            int mMainNavHeight = mActionBar.getBottom(); // 主导航的高度
            int mSearchBarTop = mHeaderSearch.getTop(); // 搜索栏的Top
            int mSearchBarButtom = mHeaderSearch.getBottom(); // 搜索栏的bottom值;
            int mIndexNavTop = mHeaderNav.getTop(); // 首页nav的top值
            int mTextFadeDis = 10; // 文字渐隐需要滚动的高度
            int mVMainNavIndexWidth = mActionbarStores.getWidth(); // V_首页上的mainNavIndexWidth的值
            int mVIndexHeaderNavBottom = mHeaderNav.getBottom(); // V_首页上的headerNavBottom值
            int mMNRightContainerWidth = mActionbarSearch.getWidth();

            // 首页最大的滚动
            mMaxScrollTop = mVIndexHeaderNavBottom;

            // 搜索文字的渐隐
            mTextFadeEndScrollTop = (int) (mSearchBarTop - mMainNavHeight * 0.5f);
            mTextFadeBeginScrollTop = mTextFadeEndScrollTop - mTextFadeDis;
            // The factor is 255 / 10, 25.5 per pixel, so inside the 10 px band the computed alpha
            // drops from 255 to 0.
            mTextFadeFactor = 255f / mTextFadeDis;
            mCurrentTextAlpha = 255;

            // 主导航的渐现
            mMainNavFadeBeginScrollTop = mTextFadeEndScrollTop;
            // The action bar fades in over its own height right after the text has gone; with the
            // example, from 250 to 350 at 0.01 alpha per px.
            mMainNavFadeEndScrollTop = mMainNavFadeBeginScrollTop + mMainNavHeight;
            mCurrentMainNavAlpha = 0;
            mMainNavFadeFactor = 1f / mMainNavHeight;
            // Starts the action bar fully transparent so the first scroll fades it in from
            // nothing.
            changeMainNavAlpha(0);

            // 索引导航向上的Top缩放
            mIndexNavZoomBeginScrollTop = mSearchBarButtom - mMainNavHeight;
            // With the example, the index nav zoom runs from 280 to 400. If the search bottom
            // equals the nav top, zoomDistance is 0.
            mIndexNavZoomEndScrollTop = mIndexNavTop - mMainNavHeight;
            float zoomDistance = (mIndexNavZoomEndScrollTop - mIndexNavZoomBeginScrollTop);
            // The final left padding is 0, so the left factor is 0 and only the right padding
            // grows, up to the nav's right edge minus the action bar left group's width.
            mFinalIndexNavPaddingLeft = 0;
            mFinalIndexNavPaddingRight = mHeaderNav.getRight() - mActionbarLeft.getWidth();
            mIndexNavMoveLeftFactor = (float) mFinalIndexNavPaddingLeft
                    / zoomDistance;
            mIndexNavMoveRightFactor = (float) mFinalIndexNavPaddingRight
                    / zoomDistance;

            // 主导航部分的判断渐变
            mMainNavTranBeginScrollTop = mIndexNavZoomEndScrollTop;
            // The action bar parts slide into place over one action bar height after the zoom
            // ends; with the example, from 400 to 500.
            mMainNavTranEndScrollTop = mIndexNavZoomEndScrollTop + mMainNavHeight;
            // The index and right-container margins start at minus their widths and rise to 0 at
            // width/height per px; the middle group's top margin starts at the action bar height
            // and falls to 0 at 1 per px.
            mOrginMNavIndexMarginLeft = -mVMainNavIndexWidth;
            mMNavIndexFactor = (float) mVMainNavIndexWidth / mMainNavHeight;
            // 逆向变化的midTGroup
            mOrginMNavMidTGroupMarginTop = mMainNavHeight;
            mMNavMidTGroupFactor = 1.0f;
            // 单向变化的RightContainer
            mOrginMNavRightContainerMarginRight = -mMNRightContainerWidth;
            mMNavRightContainerFactor = (float) mMNRightContainerWidth
                    / mMainNavHeight;

            mCurrentMNavIndexMarginLeft = mOrginMNavIndexMarginLeft;
            mCurrentMNavMidTGroupMarginTop = mOrginMNavMidTGroupMarginTop;
            mCurrentMNavRightContainerMarginRight = mOrginMNavRightContainerMarginRight;
            // Applies the starting margins, so the search container and left group begin pushed
            // out of the action bar.
            setRightMargin(mActionbarSearch, mOrginMNavRightContainerMarginRight);
            setTopMargin(mActionbarLeft, mOrginMNavMidTGroupMarginTop);

            mIsInitFactor = true;
        }
    }

    /**
     * The last scroll top acted on; a repeated callback with the same top is skipped.
     */
    private int mScrollerOldNewTop;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Work stops once the previous top is past mMaxScrollTop; the four effects run in this
        // order from the same pair of tops.
        if (mScrollerOldNewTop != t && oldt <= mMaxScrollTop) {
            mScrollerOldNewTop = t;
            fadeTextOnScroll(l, t, oldl, oldt);
            fadeMainNavOnScroll(l, t, oldl, oldt);
            zoomIndexNavOnScroll(l, t, oldl, oldt);
            transferMainNavOnScroll(l, t, oldl, oldt);
        }
    }

    private void fadeTextOnScroll(int l, int t, int oldl, int oldt) {
        // Both ends of the band clamp the alpha; in between, a scroll entering from above is
        // measured from the band start, one entering from below from the band end, and one that
        // started inside moves the current alpha by the delta.
        if (t >= mTextFadeEndScrollTop) {
            mCurrentTextAlpha = 0;
            changeIndexNavTextAlpha(0);
        } else if (t <= mTextFadeBeginScrollTop) {
            mCurrentTextAlpha = 255;
            changeIndexNavTextAlpha(255);
        } else if (mTextFadeBeginScrollTop > oldt && t > mTextFadeBeginScrollTop) {
            // 由初始状态，向下滚动进行时. 或者 由最终状态，向上滚动退出状态时
            mCurrentTextAlpha = (int) (255f - (t - mTextFadeBeginScrollTop) * mTextFadeFactor);
            ensureFadeTextAlphaRight(t, oldt);
            changeIndexNavTextAlpha(mCurrentTextAlpha);
        } else if (mTextFadeEndScrollTop < oldt && t < mTextFadeEndScrollTop) {
            // 由初始状态，向上滚动进行时. 或者 由最终状态开始滚动，向下状态。
            mCurrentTextAlpha = (int) ((mTextFadeEndScrollTop - oldt) * mTextFadeFactor);
            ensureFadeTextAlphaRight(t, oldt);
            changeIndexNavTextAlpha(mCurrentTextAlpha);
        } else if (mTextFadeBeginScrollTop <= oldt && oldt <= mTextFadeEndScrollTop) {
            // 顶之过程中
            mCurrentTextAlpha = (int) (mCurrentTextAlpha - (t - oldt) * mTextFadeFactor);
            ensureFadeTextAlphaRight(t, oldt);
            changeIndexNavTextAlpha(mCurrentTextAlpha);
        }
    }

    private void ensureFadeTextAlphaRight(int t, int oldt) {
        // Clamps only toward the direction of travel: scrolling down keeps the alpha from going
        // below 0, scrolling up keeps it from going above 255.
        if (t > oldt) {
            mCurrentTextAlpha = mCurrentTextAlpha < 0 ? 0 : mCurrentTextAlpha;
        } else {
            mCurrentTextAlpha = mCurrentTextAlpha <= 255 ? mCurrentTextAlpha : 255;
        }
    }

    private void fadeMainNavOnScroll(int l, int t, int oldl, int oldt) {
        // Same zone logic as fadeTextOnScroll, but the action bar alpha runs from 0 to 1 and rises
        // with the scroll.
        if (t >= mMainNavFadeEndScrollTop) {
            changeMainNavAlpha(1f);
            mCurrentMainNavAlpha = 1f;
        } else if (t <= mMainNavFadeBeginScrollTop) {
            changeMainNavAlpha(0f);
            mCurrentMainNavAlpha = 0f;
        } else if (mMainNavFadeBeginScrollTop > oldt
                && t > mMainNavFadeBeginScrollTop) {
            // 由初始状态，向下滚动进行时.
            mCurrentMainNavAlpha = (t - mMainNavFadeBeginScrollTop)
                    * mMainNavFadeFactor;
            // Writes every entry into the band to standard output.
            System.out.println("newTop :" + t + ",oldTop :" + oldt + "mCurrentMainNavAlpha :" + mCurrentMainNavAlpha);
            ensureFadeMainNavAlphaRight(t, oldt);
            changeMainNavAlpha(mCurrentMainNavAlpha);
        } else if (mMainNavFadeEndScrollTop < oldt&& t < mMainNavFadeEndScrollTop) {
            // 由最终状态，向上滚动退出状态时
            mCurrentMainNavAlpha = 1 - (mMainNavFadeEndScrollTop - t)* mMainNavFadeFactor;
            ensureFadeMainNavAlphaRight(t, oldt);
            changeMainNavAlpha(mCurrentMainNavAlpha);
        } else if (mMainNavFadeBeginScrollTop <= oldt && oldt <= mMainNavFadeEndScrollTop) {
            // 顶之过程中
            mCurrentMainNavAlpha = mCurrentMainNavAlpha + (t - oldt) * mMainNavFadeFactor;
            ensureFadeMainNavAlphaRight(t, oldt);
            changeMainNavAlpha(mCurrentMainNavAlpha);
        }
    }

    private void ensureFadeMainNavAlphaRight(int t, int oldt) {
        // Scrolling down caps the alpha at 1; scrolling up floors it at 0.
        if (t > oldt) {
            mCurrentMainNavAlpha = mCurrentMainNavAlpha > 1f ? 1f : mCurrentMainNavAlpha;
        } else {
            mCurrentMainNavAlpha = mCurrentMainNavAlpha < 0 ? 0 : mCurrentMainNavAlpha;
        }
    }

    private void zoomIndexNavOnScroll(int l, int t, int oldl, int oldt) {
        // Past the zoom end the padding jumps to its final values, and above the start it returns
        // to zero; in between it follows the same three entry cases as the fades.
        if (t >= mIndexNavZoomEndScrollTop) {
            changeIndexNavPadding(mFinalIndexNavPaddingLeft, mFinalIndexNavPaddingRight);
            mCurrentIndexNavPaddingLeft = mFinalIndexNavPaddingLeft;
            mCurrentIndexNavPaddingRight = mFinalIndexNavPaddingRight;
        } else if (t <= mIndexNavZoomBeginScrollTop) {
            changeIndexNavPadding(0, 0);
            mCurrentIndexNavPaddingLeft = 0;
            mCurrentIndexNavPaddingRight = 0;
        } else if (mIndexNavZoomBeginScrollTop > oldt && t > mIndexNavZoomBeginScrollTop) {
            // 由初始状态，向下滚动进行时.
            mCurrentIndexNavPaddingLeft = (int) ((t - mIndexNavZoomBeginScrollTop) * mIndexNavMoveLeftFactor);
            mCurrentIndexNavPaddingRight = (int) ((t - mIndexNavZoomBeginScrollTop) * mIndexNavMoveRightFactor);
            ensureIndexNavPaddingRight(t, oldt);
            changeIndexNavPadding(mCurrentIndexNavPaddingLeft, mCurrentIndexNavPaddingRight);
        } else if (mIndexNavZoomEndScrollTop < oldt && t < mIndexNavZoomEndScrollTop) {
            // 由最终状态，向上滚动退出状态时
            mCurrentIndexNavPaddingLeft = (int) (mFinalIndexNavPaddingLeft - (mIndexNavZoomEndScrollTop - t) * mIndexNavMoveLeftFactor);
            mCurrentIndexNavPaddingRight = (int) (mFinalIndexNavPaddingRight - (mIndexNavZoomEndScrollTop - t) * mIndexNavMoveRightFactor);
            ensureIndexNavPaddingRight(t, oldt);
            changeIndexNavPadding(mCurrentIndexNavPaddingLeft, mCurrentIndexNavPaddingRight);
        } else if (mIndexNavZoomBeginScrollTop <= oldt && oldt <= mIndexNavZoomEndScrollTop) {
            // 顶之过程中
            mCurrentIndexNavPaddingLeft = (int) (mCurrentIndexNavPaddingLeft + (t - oldt) * mIndexNavMoveLeftFactor);
            mCurrentIndexNavPaddingRight = (int) (mCurrentIndexNavPaddingRight + (t - oldt) * mIndexNavMoveRightFactor);
            ensureIndexNavPaddingRight(t, oldt);
            changeIndexNavPadding(mCurrentIndexNavPaddingLeft, mCurrentIndexNavPaddingRight);
        }
    }

    private void ensureIndexNavPaddingRight(int t, int oldt) {
        // Scrolling down caps both paddings at their final values; scrolling up floors them at 0.
        if (t > oldt) {
            mCurrentIndexNavPaddingLeft = mCurrentIndexNavPaddingLeft > mFinalIndexNavPaddingLeft ? mFinalIndexNavPaddingLeft
                    : mCurrentIndexNavPaddingLeft;
            mCurrentIndexNavPaddingRight = mCurrentIndexNavPaddingRight > mFinalIndexNavPaddingRight ? mFinalIndexNavPaddingRight
                    : mCurrentIndexNavPaddingRight;
        } else {
            mCurrentIndexNavPaddingLeft = mCurrentIndexNavPaddingLeft < 0 ? 0
                    : mCurrentIndexNavPaddingLeft;
            mCurrentIndexNavPaddingRight = mCurrentIndexNavPaddingRight >= 0 ? mCurrentIndexNavPaddingRight
                    : 0;
        }
    }

    /**
     * 主导航部分随滚动的判断渐变
     */
    private void transferMainNavOnScroll(int l, int t, int oldl, int oldt) {
        // At or past the end, all margins are 0 and the parts sit in their final place; at or
        // above the start they return to the measured starting values.
        if (t >= mMainNavTranEndScrollTop) {
            mCurrentMNavIndexMarginLeft = 0;
            mCurrentMNavMidTGroupMarginTop = 0;
            mCurrentMNavRightContainerMarginRight = 0;
            setTopMargin(mActionbarLeft, 0);
            setRightMargin(mActionbarSearch, mCurrentMNavRightContainerMarginRight);
        } else if (t <= mMainNavTranBeginScrollTop) {
            mCurrentMNavIndexMarginLeft = mOrginMNavIndexMarginLeft;
            mCurrentMNavMidTGroupMarginTop = mOrginMNavMidTGroupMarginTop;
            mCurrentMNavRightContainerMarginRight = mOrginMNavRightContainerMarginRight;
            setTopMargin(mActionbarLeft, mOrginMNavMidTGroupMarginTop);
            setRightMargin(mActionbarSearch, mCurrentMNavRightContainerMarginRight);
        } else if (mMainNavTranBeginScrollTop > oldt
                && t > mMainNavTranBeginScrollTop) {
            // 由初始状态，向下滚动进行时.
            mCurrentMNavIndexMarginLeft = (int) (mOrginMNavIndexMarginLeft + (t - mMainNavTranBeginScrollTop)
                    * mMNavIndexFactor);
            mCurrentMNavMidTGroupMarginTop = (int) (mOrginMNavMidTGroupMarginTop - (t - mMainNavTranBeginScrollTop)
                    * mMNavMidTGroupFactor);
            mCurrentMNavRightContainerMarginRight = (int) (mOrginMNavRightContainerMarginRight + (t - mMainNavTranBeginScrollTop)
                    * mMNavRightContainerFactor);
            ensureTransferMainNavRight(t, oldt);
            setTopMargin(mActionbarLeft, mCurrentMNavMidTGroupMarginTop);
            setRightMargin(mActionbarSearch, mCurrentMNavRightContainerMarginRight);
        } else if (mMainNavTranEndScrollTop < oldt
                && t < mMainNavTranEndScrollTop) {
            // 由最终状态，向上滚动退出状态时
            mCurrentMNavIndexMarginLeft = (int) ((t - mMainNavTranEndScrollTop) * mMNavIndexFactor);
            mCurrentMNavMidTGroupMarginTop = (int) ((mMainNavTranEndScrollTop - t) * mMNavMidTGroupFactor);
            mCurrentMNavRightContainerMarginRight = (int) ((t - mMainNavTranEndScrollTop) * mMNavRightContainerFactor);
            ensureTransferMainNavRight(t, oldt);
            setTopMargin(mActionbarLeft, mCurrentMNavMidTGroupMarginTop);
            setRightMargin(mActionbarSearch, mCurrentMNavRightContainerMarginRight);
        } else if (mMainNavTranBeginScrollTop < oldt
                && oldt <= mMainNavTranEndScrollTop) {
            // 顶之过程中
            mCurrentMNavIndexMarginLeft = (int) (mCurrentMNavIndexMarginLeft + (t - oldt)
                    * mMNavIndexFactor);
            mCurrentMNavMidTGroupMarginTop = (int) (mCurrentMNavMidTGroupMarginTop - (t - oldt)
                    * mMNavMidTGroupFactor);
            mCurrentMNavRightContainerMarginRight = (int) (mCurrentMNavRightContainerMarginRight + (t - oldt)
                    * mMNavRightContainerFactor);
            ensureTransferMainNavRight(t, oldt);
            setTopMargin(mActionbarLeft, mCurrentMNavMidTGroupMarginTop);
            setRightMargin(mActionbarSearch, mCurrentMNavRightContainerMarginRight);
        }
    }

    private void ensureTransferMainNavRight(int t, int oldt) {
        // Scrolling down keeps the margins from overshooting their final 0; scrolling up keeps
        // them from passing their measured starting values.
        if (t > oldt) {
            mCurrentMNavIndexMarginLeft = mCurrentMNavIndexMarginLeft > 0 ? 0
                    : mCurrentMNavIndexMarginLeft;
            mCurrentMNavRightContainerMarginRight = mCurrentMNavRightContainerMarginRight > 0 ? 0
                    : mCurrentMNavRightContainerMarginRight;
            mCurrentMNavMidTGroupMarginTop = mCurrentMNavMidTGroupMarginTop >= 0 ? mCurrentMNavMidTGroupMarginTop
                    : 0;
        } else {
            mCurrentMNavIndexMarginLeft = mCurrentMNavIndexMarginLeft < mOrginMNavIndexMarginLeft ? mOrginMNavIndexMarginLeft
                    : mCurrentMNavIndexMarginLeft;
            mCurrentMNavRightContainerMarginRight = mCurrentMNavRightContainerMarginRight < mOrginMNavRightContainerMarginRight ? mOrginMNavRightContainerMarginRight
                    : mCurrentMNavRightContainerMarginRight;
            mCurrentMNavMidTGroupMarginTop = mCurrentMNavMidTGroupMarginTop > mOrginMNavMidTGroupMarginTop ? mOrginMNavMidTGroupMarginTop
                    : mCurrentMNavMidTGroupMarginTop;
        }
    }

    private void changeIndexNavTextAlpha(int alpha) {
        // At alpha 0 the four labels become GONE so they take no space. Any other alpha shows them
        // again, and checking only the first label is enough because all four always change
        // together.
        if (alpha == 0) {
            mTvHeaderNavStores.setVisibility(View.GONE);
            mTvHeaderNavStore.setVisibility(View.GONE);
            mTvHeaderNavGoods.setVisibility(View.GONE);
            mTvHeaderNavBuilding.setVisibility(View.GONE);
        } else {
            if (mTvHeaderNavStores.getVisibility() == View.GONE) {
                mTvHeaderNavStores.setVisibility(View.VISIBLE);
                mTvHeaderNavStore.setVisibility(View.VISIBLE);
                mTvHeaderNavGoods.setVisibility(View.VISIBLE);
                mTvHeaderNavBuilding.setVisibility(View.VISIBLE);
            }
        }
        // The alpha is applied even after hiding, so the labels are already transparent when they
        // reappear.
        setViewTextAlpha(mTvHeaderNavStores, alpha);
        setViewTextAlpha(mTvHeaderNavStore, alpha);
        setViewTextAlpha(mTvHeaderNavGoods, alpha);
        setViewTextAlpha(mTvHeaderNavBuilding, alpha);
    }

    private void changeMainNavAlpha(float alpha) {
        setViewAlpha(mActionBar, alpha);
    }

    private void changeIndexNavPadding(int leftPadding, int rightPadding) {
        // Only left and right padding change; top and bottom keep their current values.
        mHeaderNav.setPadding(leftPadding, mHeaderNav.getPaddingTop(), rightPadding, mHeaderNav.getPaddingBottom());
    }

    private void setViewTextAlpha(TextView v, int alpha) {
        ColorStateList colorStateList = v.getTextColors();
        // withAlpha replaces the alpha of every color in the state list with a value from 0 to
        // 255, leaving the RGB parts as they were.
        v.setTextColor(colorStateList.withAlpha(alpha));
    }

    @SuppressLint("NewApi")
    private void setViewAlpha(View v, float alpha) {
        // View.setAlpha exists from API 11 on; older versions hold the alpha with a zero-length
        // AlphaAnimation whose end state is kept.
        if (Build.VERSION.SDK_INT >= 11) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            v.startAnimation(alphaAnim);
        }
    }

    private void setTopMargin(View v, int topMargin) {
        // The cast requires the view's parent to be a RelativeLayout, or it throws
        // ClassCastException. Setting the params back makes the view lay out again with the new
        // margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        lp.topMargin = topMargin;
        v.setLayoutParams(lp);
    }

    private void setRightMargin(View v, int rightMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        lp.rightMargin = rightMargin;
        v.setLayoutParams(lp);
    }

    /**
     * 抬起手时，以最大滚动高度的一半为界，自动回弹到顶部或最大滚动高度
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PULL_RECOVER:
                    // With mMaxScrollTop at 600 the split is 300: a stop at 200 snaps to the top,
                    // a stop at 450 snaps to 600, and a stop at 600 or beyond does nothing.
                    int upY = mSvHome.getScrollY();
                    int divideScrollY = mMaxScrollTop / 2;
                    if (upY <= divideScrollY) {
                        hideMainNav();
                    } else if (upY < mMaxScrollTop) {
                        showMainNav();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any pending snap is removed first, so only the last finger lift triggers one, 200 ms
            // after release.
            mHandler.removeMessages(MSG_PULL_RECOVER);
            mHandler.sendEmptyMessageDelayed(MSG_PULL_RECOVER, 200);
        }

        // Returning false lets the scroll view still handle the touch itself.
        return false;
    }


    private void showMainNav() {
        // Passing the same value as new and old top puts each effect straight into its state for
        // mMaxScrollTop, before scrollTo moves the page there.
        fadeTextOnScroll(0, mMaxScrollTop, 0, mMaxScrollTop);
        fadeMainNavOnScroll(0, mMaxScrollTop, 0, mMaxScrollTop);
        zoomIndexNavOnScroll(0, mMaxScrollTop, 0, mMaxScrollTop);
        transferMainNavOnScroll(0, mMaxScrollTop, 0, mMaxScrollTop);
        mSvHome.scrollTo(0, mMaxScrollTop);
    }

    private void hideMainNav() {
        // A top of 0 for both new and old puts each effect into its starting state whenever its
        // band begins at or below 0, before scrollTo returns the page to the top.
        fadeTextOnScroll(0, 0, 0, 0);
        fadeMainNavOnScroll(0, 0, 0, 0);
        zoomIndexNavOnScroll(0, 0, 0, 0);
        transferMainNavOnScroll(0, 0, 0, 0);
        mSvHome.scrollTo(0, 0);
    }


}
