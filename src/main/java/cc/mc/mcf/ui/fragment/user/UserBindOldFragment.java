/*
 * Lets a user who signed in through a third party link that identity to an existing account,
 * either by username and password or by phone number plus a six-digit SMS code. bindType selects
 * the mode, and the phone toggle button flips it along with which inputs are visible. Clicks
 * validate input, show the loading dialog and send a request through UserLoginAction or
 * GeneralAction; the http handlers close the dialog. A successful bind stores the login info and
 * finishes both this screen and UserBindNewActivity. A 60-second TimeCount drives the SMS button's
 * countdown through the two view-change callbacks.
 */
package cc.mc.mcf.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.ui.activity.user.UserBindNewActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.DeviceUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.TimeCount;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

/**
 * 第三方登录/绑定现有用户Fragment（两种绑定方式）
 */

public class UserBindOldFragment extends BaseFragment implements TimeCount.TimeCountInterface {
    private static final String TAG = "UserBindNewFragment";
    @ViewInject(R.id.et_login_phone)
    EditText etLoginPhone;
    @ViewInject(R.id.et_login_pwd)
    EditText etLoginPwd;
    @ViewInject(R.id.btn_login_login)
    Button btnLoginLogin;
    @ViewInject(R.id.et_login_username)
    EditText etLoginUsername;
    @ViewInject(R.id.btn_login_verifica_code)
    Button btnLoginVerificaCode;

    @ViewInject(R.id.et_login_code)
    EditText etLoginCode;
    @ViewInject(R.id.btn_login_phone)
    TextView btnLoginPhone;
    @ViewInject(R.id.ll_login_phone_code)
    LinearLayout llLoginPhoneCode;

    /**
     * Sends both kinds of bind request; built in onCreateView with this fragment as the callback
     * target.
     */
    private UserLoginAction userLoginAction;
    /**
     * 0 means account-and-password mode and is the starting value; the phone toggle sets 4, and
     * onClick treats any non-zero value as phone mode.
     */
    private int bindType;
    /**
     * Filled from the trimmed inputs while onClick validates them, then sent with the bind
     * request.
     */
    private String userName;
    private String userPwd;

    /**
     * Counts 60000 ms down in 1000 ms steps; it starts only after the server confirms the SMS was
     * sent, not when the button is clicked.
     */
    private TimeCount timeCount;
    private GeneralAction generalAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_user_bind_old, container, false);
        ViewUtils.inject(this, views);
        // The layout's buttons are relabelled for binding; the toggle text set here matches the
        // label restored when switching back to account mode.
        btnLoginLogin.setText("提交并绑定");
        btnLoginPhone.setText("手机号绑定");
        generalAction = new GeneralAction(mActivity, this);
        userLoginAction = new UserLoginAction(mActivity, this);
        timeCount = new TimeCount(60000L, 1000L, btnLoginVerificaCode, this);
        return views;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view is destroyed so its callbacks stop updating
        // btnLoginVerificaCode.
        timeCount.cancel();
        super.onDestroyView();
    }

    @Override
    @OnClick({R.id.btn_login_login, R.id.btn_login_verifica_code, R.id.btn_login_phone})
    public void onClick(View v) {
        // The phone text and pattern are read on every click, though only the submit and SMS
        // branches use them.
        String phoneStr = etLoginPhone.getText().toString();
        // find() succeeds if the pattern matches anywhere in the text, so checking the whole
        // number depends on the pattern itself being anchored.
        Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
        switch (v.getId()) {
            case R.id.btn_login_login:
                // Account mode: emptiness checks run before format checks, and the trimmed values
                // are stored in userName and userPwd as a side effect of the checks.
                if (bindType == 0) {
                    if (StringUtils.isEmpty(userName = etLoginUsername.getText().toString().trim())) {
                        Toaster.showShortToast("请填写用户名");
                        return;
                    }
                    if (StringUtils.isEmpty(userPwd = etLoginPwd.getText().toString().trim())) {
                        Toaster.showShortToast("请输入密码");
                        return;
                    }
                    if (!StringUtils.isFormatAccount(userName)) {
                        Toaster.showShortToast("用户名输入格式不正确");
                        return;
                    }
                    if (!StringUtils.isFormatSecret(userPwd)) {
                        Toaster.showShortToast("密码输入格式不正确");
                        return;
                    }
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    // The bind request carries the device id from MainParams together with the
                    // third-party id and login type held there, linking that third-party identity
                    // to the entered account.
                    userLoginAction.sendUserBindRequest(userName, userPwd, MainParams.getUUID(), MainParams.getThirduniqueId(), MainParams.getThirdLoginType());
                } else {
                    if (StringUtils.isBlank(phoneStr)) {
                        Toaster.showShortToast("请输入手机号码");
                        return;
                    }
                    // Not trimmed, so a code with surrounding spaces fails the six-digit check
                    // below.
                    String validateCode = etLoginCode.getText().toString();
                    if (!phonePattern.matcher(phoneStr).find()) {
                        Toaster.showShortToast("您输入的电话号码格式不正确");
                        return;
                    }
                    if (StringUtils.isBlank(validateCode)) {
                        Toaster.showShortToast("请输入验证码");
                        return;
                    }
                    // Anchored at both ends, so only exactly six digits pass: "123456" passes,
                    // while "12345" and "1234567" fail.
                    Pattern p = Pattern.compile("^\\d{6}$");
                    if (!p.matcher(validateCode).find()) {
                        Toaster.showShortToast("请输入正确的验证码");
                        return;
                    }
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    // Phone mode takes the device id from DeviceUtils rather than MainParams.
                    userLoginAction.sendUserLoginByTelephone(phoneStr, DeviceUtils.getUUID(mActivity), validateCode, MainParams.getThirduniqueId(), MainParams.getThirdLoginType());
                }
                break;
            // Only the phone is validated here; the countdown starts in httpSuccessHandler once
            // the send succeeds, so a failed send does not lock the button.
            case R.id.btn_login_verifica_code:
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("请输入手机号码");
                    return;
                }
                if (!phonePattern.matcher(phoneStr).find()) {
                    Toaster.showShortToast("您输入的电话号码格式不正确");
                    return;
                }
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                generalAction.sendSendSMSValidateCodeRequest(0, phoneStr);
                break;
            case R.id.btn_login_phone:
                // Flips between the two modes and swaps which inputs are visible; the submit
                // branch reads bindType to pick which request to send.
                if (bindType == 0) {
                    bindType = 4;
                    btnLoginPhone.setText("卖场网账号绑定");
                    llLoginPhoneCode.setVisibility(View.VISIBLE);
                    etLoginPhone.setVisibility(View.VISIBLE);
                    etLoginUsername.setVisibility(View.GONE);
                    etLoginPwd.setVisibility(View.GONE);
                } else {
                    bindType = 0;
                    btnLoginPhone.setText("手机号绑定");
                    llLoginPhoneCode.setVisibility(View.GONE);
                    etLoginPhone.setVisibility(View.GONE);
                    etLoginUsername.setVisibility(View.VISIBLE);
                    etLoginPwd.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // Every successful response hides the loading dialog that was shown before its request.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            // Both request types return a UserLoginResponse; it is stored as the current login,
            // then UserBindNewActivity and this fragment's own activity are both finished, so the
            // user leaves the bind flow.
            case 5055:
            case 5119:
                UserLoginResponse userLoginResponse = (UserLoginResponse) request.getResponse(requestType);
                MainParams.setUserLoginInfo(0, userLoginResponse);
                Toaster.showShortToast("绑定成功");
                AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
                mActivity.finish();
                break;
            // Confirms the SMS was sent, which starts the countdown.
            case 5108:
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue());
                break;

        }
    }

    /**
     * Maps a SendValidateStatus value to the SMS button's state: PROGRESSING locks it, SENDSUCCESS
     * hides the dialog and starts the countdown, and SENDFAILED unlocks it and restores its
     * background. Only SENDSUCCESS is passed in from this class.
     */
    private void setViewSendMsgStatus(int status) {
        SendSMSValidateCodeEntity.SendValidateStatus strStatus = SendSMSValidateCodeEntity.SendValidateStatus
                .enumValue(status);
        switch (strStatus) {
            case PROGRESSING:
                btnLoginVerificaCode.setClickable(false);
                btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_main_press);
                break;
            case SENDSUCCESS:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                timeCount.start();
                break;
            case SENDFAILED:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                btnLoginVerificaCode.setClickable(true);
                btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_user);
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Shows the first error's message; if it contains a pipe, only the text between the first
        // pipe and any second one is kept, e.g. "E01|Bad code" becomes "Bad code".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|"))
            errorMsg = errorMsg.split("\\|", -1)[1];
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Network failures also close the dialog and show the given message unchanged.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void onFinishViewChange(int resId) {
        btnLoginVerificaCode.setClickable(true);
        btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_user);
        btnLoginVerificaCode.setText(getResources().getString(R.string.str_get_validte_code));
    }

    @Override
    public void onTickViewChange(long millisUntilFinished, int resId) {
        btnLoginVerificaCode.setClickable(false);
        btnLoginVerificaCode.setBackgroundResource(R.drawable.btn_main_press);
        btnLoginVerificaCode.setText((millisUntilFinished / 1000) + "秒后再试");
    }
}
