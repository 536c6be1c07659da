/*
 * Drives the login screen in three ways: account name and password, phone number with a six-digit
 * SMS code, and QQ, WeChat or Weibo authorization. A tap validates the input, shows the loading
 * dialog and sends a request through UserLoginAction or GeneralAction. The replies come back
 * through httpSuccessHandler, httpFailedHandler or httpErrorHandler and end in processLoginSuccess
 * or processLoginFailed. Social-login callbacks are posted to a Handler and turned into a
 * third-party login request. The fields sourceType and uniqueId carry the chosen method and id
 * from the request to its reply, and the two WeChat flags coordinate the spinner with onResume.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.lib.utils.NetworkUtils;
import cc.mc.lib.utils.SPUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.DeviceUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.TimeCount;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginFragment extends BaseFragment implements
		Handler.Callback, PlatformActionListener, TimeCount.TimeCountInterface {
	private static final String TAG = "LoginFragment";
	
	/**
	 * Values stored as sourceType and passed to the server and MainParams; the javadoc of
	 * getLoginDataFromServer lists the same mapping.
	 */
	public static final int SINA_LOGIN = 1; // 微博登录
	public static final int QQ_LOGIN = 2; // QQ登录
	public static final int WECHAT_LOGIN = 3; // 微信登录
	public static final int PHONE_LOGIN = 4; // 手机登录
	public static final int MC_LOGIN = 0; // MC账号登录

	public static final String LOGIN_TO_HOME = "LOGIN_TO_HOME";//从登陆页跳到首页

	/**
	 * Handler message codes; the MSG_AUTH_* codes and the two client and network codes are posted
	 * by the ShareSDK callbacks below, and handleMessage switches on all of them.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	private static final int MSG_NO_WECHAT_CLIENT = 4;
	private static final int MSG_CHECK_NET_CONFIG = 5;
	private static final int MC_LOGIN_SUCCESS = 7;
	private static final int LOGIN_FAILED = 8;
	private static final int LOGIN_PASSWORD_ERROR = 9;

	@ViewInject(R.id.btn_login_verifica_code)
	Button btnVerificaCode;
	@ViewInject(R.id.btn_login_rigister)
	TextView btnLoginRegisterl;// 注册
	@ViewInject(R.id.et_login_code)
	EditText etLoginCode;// 验证码
	@ViewInject(R.id.et_login_phone)
	EditText etLoginPhone;// 手机号
	@ViewInject(R.id.et_login_pwd)
	EditText etLoginPwd;// 密码
	@ViewInject(R.id.et_login_username)
	EditText etLoginUsername;// 用户名
	@ViewInject(R.id.ll_login_phone_code)
	LinearLayout llLoginCode;// 验证码布局
	@ViewInject(R.id.title_bar)
	TitleBar titleBar;
	@ViewInject(R.id.tv_login_type_mc)
	TextView tvLoginTypeMc;// MC账号登录
	@ViewInject(R.id.tv_login_type_phone)
	TextView tvLoginTypePhone;// 手机号登录
	@ViewInject(R.id.view_login_type_mc)
	View viewLoginTypeMc;// MC账号登录指示条
	@ViewInject(R.id.view_login_type_phone)
	View viewLoginTypePhone;// 手机号登录指示条

	private UserLoginAction userLoginAction;
	private GeneralAction generalAction;
	private TimeCount timeCount;

	/****** 登陆类型 *******/
	private int sourceType = -1;
	/**
	 * Created in initData with this fragment as callback, so messages posted from the platform
	 * listener methods are handled by handleMessage on the thread that called initData.
	 */
	private Handler handler;
	/**
	 * Id of the last third-party login request, kept so the reply to request type 5054 can be
	 * saved against it.
	 */
	private String uniqueId;

	/**
	 * Set together with isWechatLoginSuccess when the WeChat button is tapped; onResume uses it to
	 * drop the spinner when the user comes back, and clears both flags.
	 */
	private boolean isWechatLoginCancel=false;//判断是否取消微信授权
	private boolean isWechatLoginSuccess=false;//判断微信授权是否成功

	@Override
	protected void initData() {
		super.initData();
		// Both actions report back to this fragment's http*Handler methods, so they must exist
		// before any request is sent, including the one from autoLogin.
		userLoginAction = new UserLoginAction(mActivity, this);
		handler = new Handler(this);
		generalAction = new GeneralAction(mActivity, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a WeChat tap, the next resume hides the spinner and clears both flags, so
		// getLoginDataFromServer will not show it again unless MSG_AUTH_COMPLETE was handled
		// before this resume.
		if(isWechatLoginCancel) {
			// 取消授权后取消转圈
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			isWechatLoginCancel = false;
			isWechatLoginSuccess = false;
		}
	}

	/***
	 * 点击事件
	 */
	@Override
	@OnClick(value = { R.id.btn_login_login, R.id.btn_login_rigister,
			R.id.btn_login_qq, R.id.btn_login_wechat, R.id.btn_login_sina,
			R.id.ll_login_phone, R.id.ll_login_mc, R.id.btn_login_verifica_code, R.id.btn_login_verifica_code})
	public void onClick(View v) {
		// phoneStr is read once for every click; the phone-login and send-code branches both check
		// its format against the reg_phone string pattern.
		String phoneStr = etLoginPhone.getText().toString();
		Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
		switch (v.getId()) {
		case R.id.ll_login_phone: // 手机号
			changeLoginType(PHONE_LOGIN);
			break;
		case R.id.ll_login_mc: // MC账号
			changeLoginType(MC_LOGIN);
			break;
		case R.id.btn_login_login: // 登录
			// Any sourceType other than MC_LOGIN takes the phone branch, including the initial -1
			// and the social values set by handleMessage.
			if (sourceType == MC_LOGIN) { // MC账号登录
				String userName = etLoginUsername.getText().toString();// 获取用户名
				String passWord = etLoginPwd.getText().toString();// 获取用户密码
				if (StringUtils.isEmpty(userName)) {
					Toaster.showShortToast("请输入账号");
				} else if (StringUtils.isEmpty(passWord)) {
					Toaster.showShortToast("请输入密码");
				} else {
					getMcLoginDataFromServer(userName, passWord);
				}
			} else {// 手机号登录
				String phone = etLoginPhone.getText().toString();
				if (StringUtils.isBlank(phoneStr)) {
					Toaster.showShortToast("请输入手机号码");
					return;
				}
				String validateCode = etLoginCode.getText().toString();
				if (!phonePattern.matcher(phoneStr).find()) {
					Toaster.showShortToast("您输入的电话号码格式不正确");
					return;
				}
				// 验证码是否为空
				if (StringUtils.isBlank(validateCode)) {
					Toaster.showShortToast("请输入验证码");
					return;
				}
				// 验证码是否为六位数字
				Pattern p = Pattern.compile("^\\d{6}$");
				if (!p.matcher(validateCode).find()) {
					Toaster.showShortToast("请输入正确的验证码");
					return;
				}
				// 验证码登录
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				userLoginAction.sendUserLoginByTelephone(phone,
						DeviceUtils.getUUID(mActivity), validateCode, "", 0);
			}
			break;
		case R.id.btn_login_rigister:
			Intent intent = new Intent(mActivity, UserSelectBuildingActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_qq:
			// 如果网络未连接，则提示打开网络
			if (NetworkUtils.isNetworkOn(mActivity)) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				authorize(qq);
			} else {
				Toaster.showShortToast(R.string.request_no_network);
			}

			break;
		case R.id.btn_login_wechat:
			// 如果网络未连接，则提示打开网络
			if (NetworkUtils.isNetworkOn(mActivity)) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				authorize(wechat);
			} else {
				Toaster.showShortToast(R.string.request_no_network);
			}
			// Both flags are set whether or not the network check passed.
			isWechatLoginCancel=true;
			isWechatLoginSuccess =true;
			break;
		case R.id.btn_login_sina:
			// 如果网络未连接，则提示打开网络
			if (NetworkUtils.isNetworkOn(mActivity)) {
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				authorize(sina);
			} else {
				Toaster.showShortToast(R.string.request_no_network);
			}
			break;

		case R.id.btn_login_verifica_code:// 发送验证码到手机
			// Same checks as the phone-login branch; on success the loading dialog stays up until
			// the reply to request type 5108 is handled.
			if (StringUtils.isBlank(phoneStr)) {
				Toaster.showShortToast("请输入手机号码");
				return;
			}
			if (!phonePattern.matcher(phoneStr).find()) {
				Toaster.showShortToast("您输入的电话号码格式不正确");
				return;
			}
			// 发送验证码请求
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			generalAction.sendSendSMSValidateCodeRequest(0, phoneStr);
			break;
		default:
			break;
		}
	}

	/** 改变登录方式 **/
	private void changeLoginType(int type) {
		// sourceType starts at -1, so the first call always applies a layout; later calls with the
		// current type return without touching the views.
		if (sourceType == type) {
			return;
		}
		sourceType = type;
		// The account mode hides the phone and code inputs and shows name and password; the other
		// mode does the reverse, and the tab colors and indicator bars swap to match.
		if (sourceType == MC_LOGIN) {
			llLoginCode.setVisibility(View.GONE);
			etLoginPhone.setVisibility(View.GONE);
			etLoginUsername.setVisibility(View.VISIBLE);
			etLoginPwd.setVisibility(View.VISIBLE);
			tvLoginTypePhone.setTextColor(getResources().getColor(
					R.color.tugou_basic_parameter_key));// 手机号登录条目设置字体颜色
			viewLoginTypePhone.setVisibility(View.INVISIBLE);
			tvLoginTypeMc
					.setTextColor(getResources().getColor(R.color.home_user_profile));
			viewLoginTypeMc.setVisibility(View.VISIBLE);
		} else {
			llLoginCode.setVisibility(View.VISIBLE);
			etLoginPhone.setVisibility(View.VISIBLE);
			etLoginUsername.setVisibility(View.GONE);
			etLoginPwd.setVisibility(View.GONE);
			tvLoginTypePhone.setTextColor(getResources().getColor(
					R.color.home_user_profile));
			viewLoginTypePhone.setVisibility(View.VISIBLE);
			tvLoginTypeMc.setTextColor(getResources().getColor(
					R.color.tugou_basic_parameter_key));
			viewLoginTypeMc.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_login_homepage,
				container, false);
		// Views must be injected before initView and setView touch them.
		ViewUtils.inject(this, view);
		initData();
		initView();
		setView();
		setViewListener();
		// The UUID is stored before autoLogin because getLoginDataFromServer sends
		// MainParams.getUUID().
		MainParams.putUUID(DeviceUtils.getUUID(mActivity));
		if (MainParams.getIsAutoLogin()) {
			autoLogin();
		}
		return view;
	}

	@Override
	protected void initView() {
		super.initView();

		// 初始化界面
		if (MainParams.getThirdLoginType() == PHONE_LOGIN) { // 上次登录方式为手机号登录
			etLoginPhone.setText(MainParams.getMobile());
			changeLoginType(PHONE_LOGIN);
		} else if (MainParams.getThirdLoginType() == MC_LOGIN) { // 上次登录方式为MC账号登录
			etLoginUsername.setText(MainParams.getName());
			etLoginPwd.setText(MainParams.getPassword());
			changeLoginType(MC_LOGIN);
		} else if (!MainParams.getIsLogin()) {
			changeLoginType(PHONE_LOGIN);
		}

		// onTickViewChange shows millisUntilFinished / 1000, so with 45000 ms left the button
		// reads "45秒后再试"; onFinishViewChange re-enables it.
		timeCount = new TimeCount(60000, 1000, btnVerificaCode, this);
		titleBar.setTitleBarBackgroundResource(R.color.home_user_profile)
				.setTitleColor(R.color.white)
				.setTitle("登录")
				.setLeftIconListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fragmentListener.onHomeFragmentItemClick(9001);
					}
				});
		// The back-home icon is used only when the arguments carry isFromHome set to true.
		if(getArguments() != null && getArguments().getBoolean("isFromHome")){
			titleBar.setLeftIconResource(R.drawable.back_home);
		}

		fragmentListener
				.onHomeFragmentBarColor(R.color.home_user_profile);

		// Underlines the register link text.
		btnLoginRegisterl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btnLoginRegisterl.getPaint().setAntiAlias(true);

	}

	@Override
	public void onDestroyView() {
		// Stops the countdown so its tick and finish callbacks do not update btnVerificaCode after
		// the view is gone.
		timeCount.cancel();
		super.onDestroyView();
	}

	@Override
	protected String getName() {

		return TAG;
	}

	// 使用授权
	private void authorize(Platform plat) {
		// A null platform returns before the spinner is shown, so no dialog is left open.
		if (plat == null) {
			return;
		}
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		// Results of showUser come back through onComplete, onCancel or onError on this fragment.
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		// 获取用户资料
		plat.showUser(null);
	}

	// 注册授权回调接口，通过该接口获取Authorize回调值
	@Override
	public void onComplete(final Platform platform, int action,
			HashMap<String, Object> res) {
		// Only results of the user-info action are used; the platform object goes in msg.obj so
		// handleMessage can read its stored user data.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = platform;
			handler.sendMessage(msg);
		}
	}

	// 取消授权后回调该方法
	@Override
	public void onCancel(final Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_CANCEL;
			handler.sendMessage(msg);
		}
	}

	// 请求授权错误后回调该方法
	@Override
	public void onError(final Platform platform, int action, Throwable t) {
		// Errors are sorted by the text of the throwable: unreachable address, missing WeChat
		// client, or a generic auth error for the user-info action.
		if (t != null && t.toString().contains("ERR_ADDRESS_UNREACHABLE")) {
			handler.sendEmptyMessage(MSG_CHECK_NET_CONFIG);
		} else if (t != null && t.toString().contains("WechatClientNotExistException")) {
			handler.sendEmptyMessage(MSG_NO_WECHAT_CLIENT);
		} else {
			if (action == Platform.ACTION_USER_INFOR) {
				handler.sendEmptyMessage(MSG_AUTH_ERROR);
			}
			t.printStackTrace();
		}

	}

	// 处理接口回调中各种状态
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast("取消授权登录");
			break;
		case MSG_AUTH_ERROR: {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast("授权登录失败");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// Id, icon and name come from the platform's stored data after authorization.
			Platform platform = (Platform) msg.obj;
			String userId = platform.getDb().getUserId();
			String userIcon = platform.getDb().getUserIcon();
			String userName = platform.getDb().getUserName();
			String userUid = userId;
			// The platform name decides sourceType; a platform matching none of the three names
			// leaves sourceType unchanged.
			if (SinaWeibo.NAME.equals(platform.getDb().getPlatformNname())) {
				sourceType = SINA_LOGIN;
			} else if (QQ.NAME.equals(platform.getDb().getPlatformNname())) {
				sourceType = QQ_LOGIN;
			} else if (Wechat.NAME.equals(platform.getDb().getPlatformNname())) {
				sourceType = WECHAT_LOGIN;
				// 微信使用unionid作为唯一标识
				String jsonStr = platform.getDb().exportData();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					userUid = jsonObject.optString("unionid");
				} catch (JSONException e) {
				}
			}
			// isAutoLogin is false here, so the spinner still shown by authorize covers the
			// request.
			getLoginDataFromServer(userUid, userName, userIcon, sourceType,false);
		}
			break;
		case MSG_NO_WECHAT_CLIENT: {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast("请先安装微信客户端");
		}
			break;
		case MSG_CHECK_NET_CONFIG: {
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast(R.string.request_no_outer_net);
		}
			break;
		case MC_LOGIN_SUCCESS: {
			Toaster.showShortToast("登录成功");
		}
			break;
		case LOGIN_FAILED: {
			Toaster.showShortToast("登录失败");
		}
			break;
		case LOGIN_PASSWORD_ERROR: {
			Toaster.showShortToast("图聊登录失败");
		}
			break;
		default:
			break;
		}
		// Returning false reports the message as not fully handled by this callback.
		return false;
	}

	/**
	 * 第三方授权登录请求服务器
	 *
	 * @param uniqueId
	 *            唯一id
	 * @param nickName
	 *            第三方 登录 用户名
	 * @param avatorUrl
	 *            第三方 用户头像
	 * @param sourceType
	 *            登录类型 1：新浪微博 2：QQ 3：微信 4:手机号登录 0:MC账号登录
	 * @param isAutoLogin
	 *            是否为自动登录
	 */
	public void getLoginDataFromServer(String uniqueId, String nickName,
			String avatorUrl, int sourceType, boolean isAutoLogin) {
		// 第三方登录
		this.sourceType = sourceType;
		// Both values are kept in fields because the reply handler saves the login info with them
		// and processLoginFailed clears the saved account for this sourceType.
		this.uniqueId = uniqueId;
		if (isAutoLogin) {
			// 显示spinner
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		}
		// Re-shows the spinner once for a WeChat login whose flag onResume has not yet cleared,
		// then clears the flag.
		if(isWechatLoginSuccess){
			// 显示spinner
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			isWechatLoginSuccess=false;
		}
		userLoginAction.sendUserThirdLoginRequest(uniqueId, nickName,
				avatorUrl, sourceType, MainParams.getUUID(), null);
	}
	/**
	 * 跳转到补全资料页、分享链接页或者楼宇修改页
	 */
	private void jumpToAddInfo(){
		// LOGIN_TO_HOME is set to true by processLoginSuccess just before this method runs from
		// that path.
		boolean isLoginJump = SPUtils.getInstance(mActivity).getBoolean(LOGIN_TO_HOME, false);
		// Binding needs all three conditions; the flag is reset only on this branch.
		if (MainParams.isNeedToFinishUserInfo() && MainParams.getIsLogin() && isLoginJump) { // 需要补全信息
			UIHelper.toBindUser(mActivity);
			//登陆成功跳转后复原
			SPUtils.getInstance(mActivity).putBoolean(LOGIN_TO_HOME, false);
		} else {//登陆成功后跳转到分享链接页
			// Otherwise a pending share URL takes priority, then a failed building review opens
			// the building update page; if neither applies, nothing opens.
			if (McApp.getMcApp().getShareUrl() != null) {
				UIHelper.toEventShareDetail(mActivity, McApp.getMcApp().getShareUrl(), true);
			} else if(MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE.intValue()) {//楼宇审核失败
				UIHelper.toUpdateBuilding(mActivity);
			}
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
		case 5054: { // 第三方登录请求
			CreateThirdLoginInfoResponse createThirdLoginInfoResponse = (CreateThirdLoginInfoResponse) request
					.getResponse(requestType);
			// Saves the reply against the uniqueId and sourceType stored by
			// getLoginDataFromServer.
			MainParams.setThirdLoginInfo(createThirdLoginInfoResponse, uniqueId, sourceType);

			processLoginSuccess(sourceType);
		}
			break;
		case 5055:
		case 5119: { // 账号登录请求
			UserLoginResponse userLoginResponse = (UserLoginResponse) request
					.getResponse(requestType);
			// A reply with isSucceed false is treated as a wrong name or password rather than as a
			// network error.
			if (userLoginResponse.getBody().isSucceed()) {
				// 保存登录信息
				MainParams.setUserLoginInfo(sourceType, userLoginResponse);

				// MC_LOGIN is passed for both account and phone replies, so a phone login also
				// shows "登录成功" and not a platform toast.
				processLoginSuccess(MC_LOGIN);
			} else { // 用户名或密码不对
				processLoginFailed(false, "用户名或者密码错误");
			}
		}
			break;
		case 5108: // 发送验证码请求
			// In this file only SENDSUCCESS is passed, which hides the dialog and starts the
			// countdown.
			setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS
					.intValue());
			break;
		default:
			break;
		}
	}

	/**
	 * 设置发送验证码状态
	 *
	 * @param status
	 *            发送状态
	 */
	private void setViewSendMsgStatus(int status) {
		// PROGRESSING disables the button and shows the pressed background; SENDFAILED restores
		// the normal state without starting the countdown.
		switch (SendSMSValidateCodeEntity.SendValidateStatus
				.enumValue(status)) {
		case PROGRESSING:
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			btnVerificaCode.setClickable(false);
			btnVerificaCode
					.setBackgroundResource(R.drawable.btn_main_press);
			break;
		case SENDSUCCESS:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			timeCount.start();
			break;
		case SENDFAILED:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			btnVerificaCode.setClickable(true);
			btnVerificaCode
					.setBackgroundResource(R.drawable.btn_user);
			break;
		default:
			break;
		}
	}

	/** 登录成功 **/
	private void processLoginSuccess(int sourceType) {
		// The LOGIN_TO_HOME flag must be written before jumpToAddInfo, which reads it.
		MainParams.putIsLogin(true);  //置登录成功标记
		SPUtils.getInstance(mActivity).putBoolean(LOGIN_TO_HOME, true);// 首页据此打开补全资料页
		// The push alias is the stored user name.
		JPushManager.getInstance().addAlias(MainParams.getName());//添加推送别名
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		if(sourceType == SINA_LOGIN) {
			Toaster.showShortToast("新浪授权登录成功");
		} else if(sourceType == QQ_LOGIN) {
			Toaster.showShortToast("qq授权登录成功");
		} else if(sourceType == WECHAT_LOGIN) {
			Toaster.showShortToast("微信授权登录成功");
		} else if(sourceType == MC_LOGIN) {
			Toaster.showShortToast("登录成功");
		}
		// When hosted by LoginActivity the user goes straight home; otherwise the host is notified
		// and jumpToAddInfo picks the next page.
		if(mActivity instanceof LoginActivity){
			UIHelper.toHome(mActivity);
		}else{
			//发送登陆成功通知
			fragmentListener.onHomeFragmentItemClick(9001);
			//如果分享链接为空的话判断是否需要补全资料
			jumpToAddInfo();
		}
	}

	/** 登录失败 **/
	private void processLoginFailed(boolean isThirdLogin, String errorMsg) {
		// A failed third-party login removes the saved account for the current sourceType, so a
		// later autoLogin does not retry it.
		if(isThirdLogin) {
			MainParams.removeThirdLoginAccount(sourceType);
		}
		// Keeps only the text between the first and second "|", e.g. "E01|密码错误" becomes "密码错误";
		// with limit -1, "E01|" becomes an empty string.
		if(errorMsg.contains("|")) {
			errorMsg = errorMsg.split("\\|", -1)[1];
		}
		Toaster.showShortToast(errorMsg);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		switch (requestType) {
			// Transport failures always show the no-network string, whatever errorMsg holds;
			// request types without a case get only the base handling.
			case 5054: // 第三方登录请求
				processLoginFailed(true, getString(R.string.request_no_network));
			break;
			case 5055:
			case 5119: { // 账号登录请求
				processLoginFailed(false, getString(R.string.request_no_network));
			}
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		// Only the first error's message is shown; it is cut to its second "|" part here, so
		// "a|b|c" becomes "b" and processLoginFailed finds no "|" left to split.
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if (errorMsg.contains("|")) {
			errorMsg = errorMsg.split("\\|", -1)[1];
		}
		switch (requestType) {
			case 5054: // 第三方登录请求
				processLoginFailed(true, errorMsg);
				break;
			case 5055:
			case 5119: { // 账号登录请求
				processLoginFailed(false, errorMsg);
			}
				break;
		}
	}

	/**
	 * MC账号登录请求服务器
	 *
	 * @param userName
	 *            用户名
	 * @param userPassword
	 *            密码
	 */
	public void getMcLoginDataFromServer(String userName, String userPassword) {
		// TextUtils.isEmpty is true for null or "", so a missing saved name or password makes
		// autoLogin send nothing.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
			return;
		}
		userLoginAction.sendUserMcLoginRequest(userName, userPassword,
				DeviceUtils.getUUID(mActivity));
		// 开启loading框
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
	}

	/**
	 * 自动登录请求服务器
	 */
	public void autoLogin() {
		// For both account and phone logins, auto-login sends the stored name and password to the
		// account-login request.
		if (MainParams.getThirdLoginType() == MC_LOGIN
				|| MainParams.getThirdLoginType() == PHONE_LOGIN) {// 上次登录方式为MC账号登录或者手机号登录
			// 调用服务器接口
			getMcLoginDataFromServer(MainParams.getName(),
					MainParams.getPassword());
		} else {
			Platform qqPlat = ShareSDK.getPlatform(mActivity, QQ.NAME);
			Platform sinaWeiboPlat = ShareSDK.getPlatform(mActivity,
					SinaWeibo.NAME);
			Platform wechatPlat = ShareSDK.getPlatform(mActivity,
					Wechat.NAME);
			// The first valid platform wins in the order QQ, Weibo, WeChat; if none is valid, no
			// request is sent.
			if(qqPlat.isValid()) {
				getLoginDataFromServer(qqPlat.getDb().getUserId(), qqPlat
						.getDb().getUserName(), qqPlat.getDb().getUserIcon(),
						QQ_LOGIN, true);
			} else if (sinaWeiboPlat.isValid()) {
				getLoginDataFromServer(sinaWeiboPlat.getDb().getUserId(),
						sinaWeiboPlat.getDb().getUserName(), sinaWeiboPlat
								.getDb().getUserIcon(), SINA_LOGIN, true);
			} else if (wechatPlat.isValid()) {
				String jsonStr = wechatPlat.getDb().exportData();
				// Stays null if the exported data fails to parse, and is then sent as the unique
				// id.
				String userUid = null;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					userUid = jsonObject.optString("unionid");
				} catch (JSONException e) {
				}
				getLoginDataFromServer(userUid, wechatPlat
						.getDb().getUserName(), wechatPlat.getDb()
						.getUserIcon(), WECHAT_LOGIN, true);
			}

		}
	}

	@Override
	public void onFinishViewChange(int rsd_id) {
		// Called when the countdown ends; restores the clickable button and its original label.
		btnVerificaCode.setClickable(true);
		btnVerificaCode.setBackgroundResource(R.drawable.btn_user);
		btnVerificaCode.setText("发送验证码");
	}

	@Override
	public void onTickViewChange(long millisUntilFinished, int rsd_id) {
		// Keeps the button disabled and pressed-looking on each tick while it shows the whole
		// seconds remaining.
		btnVerificaCode.setClickable(false);
		btnVerificaCode
				.setBackgroundResource(R.drawable.btn_main_press);
		btnVerificaCode.setText(millisUntilFinished / 1000
				+ "秒后再试");
	}
}
