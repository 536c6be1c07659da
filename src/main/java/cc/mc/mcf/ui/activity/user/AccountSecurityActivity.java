/*
 * Shows the account security screen: whether a mobile number and a payment password are set, and
 * whether Weibo, QQ and WeChat accounts are bound. initSendHttpRequest asks the server for bind
 * info, and its success (request type 5116) fills the rows, records bind state and names, and
 * unlocks the platform rows through isClickBind. Tapping an unbound platform starts ShareSDK
 * authorization, whose worker-thread callbacks post messages to handler. handleMessage then sends
 * a bind request, and its success (5118) marks the row bound using isBindSuccessTag. Tapping a
 * bound platform opens the unbind screen instead, and an OK result from it flips that row back to
 * unbound in onActivityResult.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.entity.user.MCUserBindThirdUserEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.GetUserBindInfoResponse;
import cc.mc.lib.utils.NetworkUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends TitleBarActivity implements Handler.Callback, PlatformActionListener {
    private static final String TAG = "AccountSecurityActivity";

    /**
     * Bind source codes that are compared against getBindSource in the bind-info list and sent
     * with the bind request. They are also the platformTag passed to authorize and the value held
     * in isBindSuccessTag.
     */
    public static final int BIND_SOURCE_WEIBO = 1;
    public static final int BIND_SOURCE_QQ = 2;
    public static final int BIND_SOURCE_WEIXIN = 3;

    /**
     * Message what codes for results posted from ShareSDK callbacks to handler and dispatched in
     * handleMessage. They are only compared with each other, so they matter only as distinct keys.
     */
    private static final int MSG_AUTH_CANCEL = 10001;
    private static final int MSG_AUTH_ERROR = 10002;
    private static final int MSG_AUTH_COMPLETE = 10003;
    private static final int MSG_NO_WECHAT_CLIENT = 10004;
    private static final int MSG_CHECK_NET_CONFIG = 10005;

    @ViewInject(R.id.tv_account_security_mpwd_status) TextView tvAccountSecurityMpwdStatus;
    @ViewInject(R.id.tv_account_security_phone_status) TextView tvAccountSecurityPhoneStatus;
    @ViewInject(R.id.tv_account_security_qq_status) TextView tvAccountSecurityQqStatus;
    @ViewInject(R.id.tv_account_security_weixin_status) TextView tvAccountSecurityWeixinStatus;
    @ViewInject(R.id.tv_account_security_weibo_status) TextView tvAccountSecurityWeiboStatus;

    @ViewInject(R.id.tb_account_security_dpwd_status) ToggleButton tbAccountSecurityDpwdStatus;


    @ViewInject(R.id.ll_account_security_weibo) LinearLayout llAccountSecurityWeibo;
    @ViewInject(R.id.ll_account_security_phone) LinearLayout llAccountSecurityPhone;
    @ViewInject(R.id.ll_account_security_mpwd) LinearLayout llAccountSecurityMpwd;
    @ViewInject(R.id.ll_account_security_dpwd) LinearLayout llAccountSecurityDpwd;
    @ViewInject(R.id.ll_account_security_qq) LinearLayout llAccountSecurityQq;
    @ViewInject(R.id.ll_account_security_weixin) LinearLayout llAccountSecurityWeixin;

    /**
     * Bind state for each platform, filled from the bind-info response and changed after a bind or
     * unbind. authorize reads it to choose between opening the unbind screen and starting
     * authorization.
     */
    boolean isBindSina;
    boolean isBindQQ;
    boolean isBindWechat;
    /**
     * Names passed to the unbind screen. They come from the server's nickname, or from the
     * platform's user name after a fresh authorization.
     */
    String bindQQName;
    String bindSinaName;
    String bindWechatName;
    private UserAction mUserAction;
    /**
     * Built in initData with this activity as its callback, so ShareSDK results that arrive on
     * other threads are handled on the thread that created it.
     */
    Handler handler;
    /**
     * Request code checked in onActivityResult for the unbind screen. It shares 10001 with
     * MSG_AUTH_CANCEL, but one is a result request code and the other a message what, so the two
     * are never compared.
     */
    public static final int CANCLE_BIND_THIRD_ACCOUNT = 10001;
    /**
     * Platform of the bind request in flight, set in handleMessage and read when the 5118 success
     * arrives. A value of 0 matches no case there and changes nothing.
     */
    int isBindSuccessTag = 0;
    /**
     * Both flags are set only when WeChat authorization starts, and are read in onResume and in
     * the MSG_AUTH_COMPLETE branch.
     */
    private boolean isWechatLoginCancel = false;
    private boolean isWechatLoginSuccess = false;
    /**
     * Stays false until the bind-info request succeeds, so taps on the platform rows do nothing
     * before the current bind state is known.
     */
    boolean isClickBind = false;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.back_user).setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile).setTitle("账号安全");
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler(this);
        // UserAction sends the requests whose results come back through httpSuccessHandler,
        // httpFailedHandler and httpErrorHandler.
        mUserAction = new UserAction(mActivity,this);
    }

    @Override
    protected void setView() {
        super.setView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns from WeChat with the cancel flag still set, the loading dialog
        // opened in authorize is hidden and both WeChat flags are cleared.
        if (isWechatLoginCancel) {
            //微信登录取消
            UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
            isWechatLoginCancel = false;
            isWechatLoginSuccess = false;
        }
        // The phone and payment-password rows are refreshed on every resume from the values cached
        // in MainParams. Changes made on the validation or password screens therefore show without
        // a new request.
        setStatus(tvAccountSecurityMpwdStatus, MainParams.hasPayPwd(), false);
        setStatus(tvAccountSecurityPhoneStatus, !TextUtils.isEmpty(MainParams.getMobile()),false);
    }

    @OnClick({R.id.ll_account_security_phone, R.id.ll_account_security_mpwd, R.id.ll_account_security_qq, R.id.ll_account_security_weixin, R.id.ll_account_security_weibo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_security_phone:
                UIHelper.toMsgValidateActivity(mActivity);
                break;
            case R.id.ll_account_security_mpwd:
                UIHelper.toPayPassword(mActivity);
                break;
            case R.id.ll_account_security_qq://qq
                // The stored account for the platform is removed before authorize, so a new
                // authorization is not served from an earlier login.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);
                authorize(BIND_SOURCE_QQ);
                break;
            case R.id.ll_account_security_weixin://微信
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.removeAccount(true);
                authorize(BIND_SOURCE_WEIXIN);
                break;
            case R.id.ll_account_security_weibo://weibo
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.removeAccount(true);
                authorize(BIND_SOURCE_WEIBO);
                break;

            default:
                break;
        }
    }

    private void authorize(int platformTag) {
        // Taps are ignored until the bind-info request has succeeded and set isClickBind.
        if (!isClickBind) {
            return;
        }
        if (!NetworkUtils.isNetworkOn(mActivity)) {
            Toaster.showShortToast( R.string.request_no_network);
            return;
        }
        Platform plat = null;
        switch (platformTag) {
            case BIND_SOURCE_WEIXIN://微信
                // If the platform is already bound, the unbind screen opens with the stored name
                // and no authorization runs.
                if (isBindWechat) {
                    UIHelper.toBindThirdAccountActivity(mActivity, platformTag, bindWechatName);
                    return;
                }
                // The flags are set before control leaves for the WeChat app, so that onResume can
                // hide the dialog if the user comes back without a result.
                isWechatLoginCancel = true;
                isWechatLoginSuccess = true;
                plat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case BIND_SOURCE_WEIBO://weibo
                if (isBindSina) {
                    UIHelper.toBindThirdAccountActivity(mActivity, platformTag, bindSinaName);
                    return;
                }
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case BIND_SOURCE_QQ://qq
                if (isBindQQ) {
                    UIHelper.toBindThirdAccountActivity(mActivity, platformTag, bindQQName);
                    return;
                }
                plat = ShareSDK.getPlatform(QQ.NAME);
                break;
            default:
                break;
        }
        // plat stays null for an unknown tag, in which case nothing is shown or requested.
        if(plat != null) {
            // Shows the loading dialog, routes callbacks to this activity and calls showUser(null)
            // to fetch the user profile. The fetch ends in onComplete with ACTION_USER_INFOR, or
            // in onError or onCancel.
            UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    /**
     * 第三方平台登录回调
     *
     * @param platform 回调的平台
     * @param action   平台的动作
     * @param res      回调数据
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only profile fetches are forwarded. Other actions complete with no effect on the screen.
        switch (action) {
            case Platform.ACTION_USER_INFOR:// 获取用户资料
                //注意：此处收到的消息是子线程发出的，所以请注意在主线程中进行界面刷新
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.obj = platform;
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * 当平台认证出现异常时触发，例如无网络或平台不支持sso认证
     *
     * @param platform 认证失败的平台
     * @param action   平台的动作
     * @param t        认证时出现的异常
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors are told apart by the exception's text. An unreachable address means a network
        // setup problem, and a WechatClientNotExistException means the WeChat client is missing.
        if (t != null && t.toString().contains("ERR_ADDRESS_UNREACHABLE")) {
            handler.sendEmptyMessage(MSG_CHECK_NET_CONFIG);
        } else if (t != null && t.toString().contains("WechatClientNotExistException")) {
            handler.sendEmptyMessage(MSG_NO_WECHAT_CLIENT);
        } else {
            // For any other error, a failure message is posted only when the failed action was a
            // profile fetch.
            if (action == Platform.ACTION_USER_INFOR) {
                handler.sendEmptyMessage(MSG_AUTH_ERROR);
            }
            t.printStackTrace();
        }
    }

    /**
     * 当用户取消认证时触发，例如该用户在授权页面中，手动取消了操作
     *
     * @param platform
     * @param action
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled profile fetch hides the dialog and tells the user.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each failure case hides the loading dialog opened in authorize before showing its toast.
        switch (msg.what) {
            case MSG_CHECK_NET_CONFIG:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast(R.string.request_no_outer_net);
                break;
            case MSG_NO_WECHAT_CLIENT:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("请先安装微信客户端");
                break;
            case MSG_AUTH_CANCEL://取消授权登录
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("取消授权登录");
                break;
            case MSG_AUTH_ERROR: //授权失败
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                Toaster.showShortToast("授权登录失败");
                break;
            case MSG_AUTH_COMPLETE://授权成功，发送绑定请求
                Platform platform = (Platform) msg.obj;
                // uid starts as the platform user id. sourceType stays 0 if the platform name
                // matches none of the three platforms.
                String uid = platform.getDb().getUserId();
                int sourceType = 0;

                if (SinaWeibo.NAME.equals(platform.getDb().getPlatformNname())) {
                    sourceType = BIND_SOURCE_WEIBO;
                    bindSinaName = platform.getDb().getUserName();
                } else if (QQ.NAME.equals(platform.getDb().getPlatformNname())) {
                    sourceType = BIND_SOURCE_QQ;
                    bindQQName = platform.getDb().getUserName();
                } else if (Wechat.NAME.equals(platform.getDb().getPlatformNname())) {
                    sourceType = BIND_SOURCE_WEIXIN;
                    bindWechatName = platform.getDb().getUserName();
                    // For WeChat, the uid is replaced by the unionid from the exported account
                    // data. optString gives an empty string when the key is missing, and a parse
                    // failure leaves the platform user id in place.
                    String jsonStr = platform.getDb().exportData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        uid = jsonObject.optString("unionid");
                    } catch (JSONException e) {
                        // ignore exception here
                    }
                }
                // Remembered so that the 5118 success marks the correct row as bound.
                isBindSuccessTag = sourceType;
                // If WeChat authorization started and onResume has not yet cleared the flag, the
                // loading dialog is shown again. The flag is then cleared so this happens at most
                // once.
                if (isWechatLoginSuccess) {
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    isWechatLoginSuccess = false;
                }
                // Sends the token, uid, name, icon, source, the CREATE_BIND action and the current
                // user id. Success arrives as request type 5118.
                mUserAction.sendMCUserBindThirdUserRequest(MainParams.getTokenInfo(),
                        uid
                        , platform.getDb().getUserName()
                        , platform.getDb().getUserIcon()
                        , sourceType
                        , MCUserBindThirdUserEntity.ActionType.CREATE_BIND
                        , MainParams.getId()
                        , "");
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and the plain Handler
        // built in initData does nothing there.
        return false;
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // The loading dialog stays up until the bind-info response, or a failure handler, hides
        // it.
        UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);

        mUserAction.sendGetUserBindInfo(MainParams.getId());

    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            // 5116 is the bind-info response.
            case 5116://获取用户绑定信息
                // The third-party section is shown only once the bind data has arrived.
                findViewById(R.id.ll_account_security_third).setVisibility(View.VISIBLE);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                GetUserBindInfoResponse response = (GetUserBindInfoResponse) request.getResponse(requestType);

                //手机
                setStatus(tvAccountSecurityPhoneStatus, !TextUtils.isEmpty(response.getBody().getMobile()),false);
                //密码
                setStatus(tvAccountSecurityMpwdStatus, response.getBody().getHasPayPassword(),false);

                //微博  QQ   微信
                for (int i = 0; i < response.getBody().getBindInfoList().size(); i++) {
                    // Each entry is matched by its bind source, and entries with any other source
                    // are skipped. A platform missing from the list keeps its bind flag false. The
                    // matching entry is stored as the row's tag.
                    if (response.getBody().getBindInfoList().get(i).getBindSource() == BIND_SOURCE_WEIBO) {
                        setStatus(tvAccountSecurityWeiboStatus, response.getBody().getBindInfoList().get(i).getIsBind(), true);
                        isBindSina = response.getBody().getBindInfoList().get(i).getIsBind();
                        bindSinaName = response.getBody().getBindInfoList().get(i).getNickName();
                        llAccountSecurityWeibo.setTag(response.getBody().getBindInfoList().get(i));
                    } else if (response.getBody().getBindInfoList().get(i).getBindSource() == BIND_SOURCE_QQ) {
                        setStatus(tvAccountSecurityQqStatus, response.getBody().getBindInfoList().get(i).getIsBind(), true);
                        isBindQQ = response.getBody().getBindInfoList().get(i).getIsBind();
                        bindQQName = response.getBody().getBindInfoList().get(i).getNickName();
                        llAccountSecurityQq.setTag(response.getBody().getBindInfoList().get(i));
                    } else if (response.getBody().getBindInfoList().get(i).getBindSource() == BIND_SOURCE_WEIXIN) {
                        setStatus(tvAccountSecurityWeixinStatus, response.getBody().getBindInfoList().get(i).getIsBind(), true);
                        isBindWechat = response.getBody().getBindInfoList().get(i).getIsBind();
                        bindWechatName = response.getBody().getBindInfoList().get(i).getNickName();
                        llAccountSecurityWeixin.setTag(response.getBody().getBindInfoList().get(i));
                    }
                }
                // Only from this point do taps on the platform rows start binding or unbinding.
                isClickBind = true;
                break;
            // 5118 is the bind-third-account response, and isBindSuccessTag tells which row to
            // flip.
            case 5118://绑定第三方账号
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                Toaster.showShortToast( "绑定成功");
                switch (isBindSuccessTag) {
                    case BIND_SOURCE_WEIBO:
                        isBindSina = true;

                        setStatus(tvAccountSecurityWeiboStatus, true, true);
                        break;
                    case BIND_SOURCE_QQ:
                        isBindQQ = true;
                        setStatus(tvAccountSecurityQqStatus, true, true);
                        break;
                    case BIND_SOURCE_WEIXIN:
                        isBindWechat = true;
                        setStatus(tvAccountSecurityWeixinStatus, true, true);
                        break;
                }
                break;
        }
    }

    /**
     * isThired picks the wording: bound or unbound for platform rows, set or not set for the phone
     * and password rows. The colour marks the on or off state.
     */
    private void setStatus(TextView tvStatus, boolean b, boolean isThired) {
        if (b) {
            tvStatus.setText(isThired ? "已绑定" : "已设置");
            tvStatus.setTextColor(getResources().getColor(R.color.tugou_basic_parameter_key));

        } else {
            tvStatus.setText(isThired ? "未绑定" : "未设置");
            tvStatus.setTextColor(getResources().getColor(R.color.home_user_profile));
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Hides the loading dialog after any failed request, whichever request was running.
        UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
        // Only the first error's message is shown. If it contains a pipe, the part after the first
        // pipe is used: "E12|Code expired" shows "Code expired", and "E12|" shows an empty toast
        // because the -1 limit keeps the trailing empty piece.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            String[] split = errorMsg.split("\\|", -1);
            errorMsg = split[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the unbind screen counts. BindThirdType names the platform, and
        // its default of 0 matches no case.
        if (data != null) {
            if (requestCode == CANCLE_BIND_THIRD_ACCOUNT && resultCode == Activity.RESULT_OK) {
                // The value is read into a local that shadows the field, so the pending bind tag
                // is left untouched.
                int isBindSuccessTag = data.getIntExtra("BindThirdType",0);
                switch (isBindSuccessTag) {
                    case BIND_SOURCE_WEIBO:
                        isBindSina = false;
                        setStatus(tvAccountSecurityWeiboStatus, false, true);
                        break;
                    case BIND_SOURCE_QQ:
                        isBindQQ = false;
                        setStatus(tvAccountSecurityQqStatus, false, true);
                        break;
                    case BIND_SOURCE_WEIXIN:
                        isBindWechat = false;
                        setStatus(tvAccountSecurityWeixinStatus, false, true);
                        break;
                }

            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected String getName() {
        return TAG;
    }
}
