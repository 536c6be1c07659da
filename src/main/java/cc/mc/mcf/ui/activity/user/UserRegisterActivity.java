/*
 * Registers a new account in one of two ways chosen by tabs: user name and password (registerType
 * 0) or phone number with an SMS code (registerType 4, the default). Both paths need a building
 * passed in through the SELECT_BUILDING_RESULT extra, and the phone path can also attach a code
 * read back in onActivityResult. Requests go out through GeneralAction and UserInfoAction and
 * return to the http handlers. Type 5108 starts the 60-second resend countdown, driven by
 * TimeCount's callbacks. Types 5042 and 5120 save the user, open HomeActivity and close the
 * registration screens.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.RegistrationResponse;
import cc.mc.lib.utils.MD5;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.MCFGuideActivity;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.TimeCount;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

public class UserRegisterActivity extends TitleBarActivity implements TimeCount.TimeCountInterface {


    private static final String TAG = "UserRegisterActivity";

    @ViewInject(R.id.et_register_phone)
    EditText etRegisterPhone;

    @ViewInject(R.id.btn_register_verifica_code)
    Button btnRegisterVerificaCode;

    /**
     * 登录手机 --- 验证码
     */
    @ViewInject(R.id.et_register_code)
    EditText etRegisterCode;


    /**
     * 二维码
     */
    @ViewInject(R.id.tv_register_qr_code)
    TextView tvRegisterQrCode;

    @ViewInject(R.id.cb_register_terms)
    CheckBox cbRegisterTerms;

    @ViewInject(R.id.btn_register_commit)
    Button btnRegisterCommit;


    // ------------------- 登录密码登录 --
    /**
     * 登录密码 -- 用户名
     */
    @ViewInject(R.id.et_register_username)
    EditText etRegisterUsername;

    /**
     * 登录密码 -- 密码
     */
    @ViewInject(R.id.et_register_pwd)
    EditText etRegisterPwd;

    /**
     * 登录密码 -- 确认密码
     */
    @ViewInject(R.id.et_register_rpwd)
    EditText etRegisterRpwd;

    // ------------------------------------

    @ViewInject(R.id.ll_register_type_phone)
    LinearLayout llRegisterTypePhone;

    @ViewInject(R.id.tv_register_type_phone)
    TextView tvRegisterTypePhone;

    @ViewInject(R.id.view_register_type_phone)
    View viewRegisterTypePhone;

    @ViewInject(R.id.ll_register_type_mc)
    LinearLayout llRegisterTypeMc;

    @ViewInject(R.id.tv_register_type_mc)
    TextView tvRegisterTypeMc;

    @ViewInject(R.id.view_register_type_mc)
    View viewRegisterTypeMc;

    @ViewInject(R.id.ll_register_phone)
    LinearLayout llRegisterPhone;

    @ViewInject(R.id.ll_register_mc)
    LinearLayout llRegisterMc;


    // ------------------------

    @ViewInject(R.id.ll_login_phone_code)
    LinearLayout llLoginPhoneCode;


    @ViewInject(R.id.tv_register_terms)
    TextView tvRegisterTerms;


    private TimeCount timeCount;
    /**
     * Set once a scan result arrives; only then is the scanned text sent with a phone
     * registration, otherwise an empty string goes instead.
     */
    private boolean isHasRqCode;
    private GeneralAction generalAction;

    /**
     * 用户名、密码
     */
    private String userName, userPwd;
    /*
    0 用户名注册
    4 手机号注册
    */
    private int registerType = 4;


    /**
     * Null when the starting intent carried no building; both submit paths then stop with a toast
     * instead of sending.
     */
    private BuildingBriefInfo buildingBriefInfo;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_register;
    }

    @Override
    protected void initData() {
        super.initData();
        buildingBriefInfo = (BuildingBriefInfo) getIntent().getSerializableExtra("SELECT_BUILDING_RESULT");
        // Used only for the SMS code request; each registration submit builds a fresh
        // UserInfoAction instead.
        generalAction = new GeneralAction(mActivity, this);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.back_user_previous)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitle("注册")
                .setTitleColor(R.color.tugou_basic_parameter_value);

    }

    @Override
    protected void initView() {
        super.initView();
        // Counts down 60000 ms in 1000 ms steps on the send-code button; this activity receives
        // each tick and the finish through TimeCountInterface.
        timeCount = new TimeCount(60 * 1000, 1000, btnRegisterVerificaCode, this);
    }

    @OnClick(
            {
                    R.id.ll_register_type_phone,//手机号
                    R.id.ll_register_type_mc,//mc
                    R.id.btn_register_verifica_code,//发送验证码
                    R.id.tv_register_qr_code,//扫描二维码
                    R.id.btn_register_commit//提交注册
            }
    )
    @Override
    public void onClick(View v) {

        // Read on every click, though only the send-code and phone-submit cases use it; both check
        // it against the reg_phone pattern from resources.
        String phoneStr = etRegisterPhone.getText().toString();
        Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));

        switch (v.getId()) {
            // =========== 注册方式切换 ================
            case R.id.ll_register_type_phone:
                setRegisterType(4);
                break;
            case R.id.ll_register_type_mc:
                setRegisterType(0);
                break;
            case R.id.btn_register_verifica_code://验证码-发送验证码
                // A blank number is rejected before the pattern is tried. find() accepts a match
                // anywhere in the text, so the resource pattern alone decides whether the whole
                // input must be a number.
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("请输入手机号码");
                    return;
                } else if (!phonePattern.matcher(phoneStr).find()) {
                    Toaster.showShortToast("您输入的电话号码格式不正确");
                    return;
                }
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                // The loading dialog stays up until a reply arrives; success comes back as request
                // type 5108.
                generalAction.sendSendSMSValidateCodeRequest(0, phoneStr);
                break;
            case R.id.tv_register_qr_code://二维码
                UIHelper.toCaptureCode(mActivity);
                break;
            case R.id.btn_register_commit://=== 提交注册 ===
                // Empty checks run first, then format checks, then the password match, then the
                // building, so the toast names only the first problem; e.g. filled fields with
                // different passwords pass the first group and stop at the mismatch.
                if (registerType == 0) {
                    userName = "" + etRegisterUsername.getText();
                    userPwd = "" + etRegisterPwd.getText();
                    String rpwd = "" + etRegisterRpwd.getText();

                    if (StringUtils.isEmpty(userName)) {
                        Toaster.showShortToast("请填写用户名");
                        return;
                    } else if (StringUtils.isEmpty(userPwd)) {
                        Toaster.showShortToast("请输入密码");
                        return;
                    } else if (StringUtils.isEmpty(rpwd)) {
                        Toaster.showShortToast("请再次输入密码");
                        return;
                    }
                    if (!StringUtils.isFormatAccount(userName)) {
                        Toaster.showShortToast("用户名输入格式不正确");
                        return;
                    } else if (!StringUtils.isFormatSecret(userPwd)) {
                        Toaster.showShortToast("密码输入格式不正确");
                        return;
                    } else if (!userPwd.equals(rpwd)) {
                        Toaster.showShortToast("两次输入的密码不同");
                        return;
                    } else if (buildingBriefInfo == null) {
                        Toaster.showShortToast("请填写正确的楼盘信息");
                        return;
                    }
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    // The password is passed as its MD5 digest, not as typed.
                    new UserInfoAction(mActivity, this)
                            .sendUserRegisterInfo(userName, buildingBriefInfo.getCityId(),
                                    buildingBriefInfo.getCityRegionId(), buildingBriefInfo.getBuildingId(), buildingBriefInfo.getBuildingName(),
                                    MD5.encode(userPwd));
                } else {

                    {
                        // Phone path order: blank number, number format, blank code, six-digit
                        // code, building; only the first failure is shown.
                        if (StringUtils.isBlank(phoneStr)) {
                            Toaster.showShortToast("请输入手机号码");
                            return;
                        }
                        String validateCode = etRegisterCode.getText().toString();
                        if (!phonePattern.matcher(phoneStr).find()) {
                            Toaster.showShortToast("您输入的电话号码格式不正确");
                            return;
                        } else if (StringUtils.isBlank(validateCode)) {
                            Toaster.showShortToast("请输入验证码");
                            return;
                        } else {
                            // Exactly six digits: 123456 passes, while 12345 and 12a456 fail.
                            Pattern p = Pattern.compile("^\\d{6}$");
                            if (!p.matcher(validateCode).find()) {
                                Toaster.showShortToast("请输入正确的验证码");
                                return;
                            }
                        }
                        if (buildingBriefInfo == null) {
                            Toaster.showShortToast("请填写正确的楼盘信息");
                            return;
                        }
                        // Before any scan, an empty string is sent instead of the view's text.
                        String rq = isHasRqCode ? tvRegisterQrCode.getText().toString() : "";
                        new UserInfoAction(mActivity, this)
                                .sendRegistrationByTelephone(phoneStr, validateCode, buildingBriefInfo.getCityId(),
                                        buildingBriefInfo.getCityRegionId(), buildingBriefInfo.getBuildingId(), buildingBriefInfo.getBuildingName(),
                                        rq, "", "", "", 0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 234 is used; its result extra becomes the shown
        // code and marks it for sending on submit.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            tvRegisterQrCode.setText(data.getStringExtra("result"));
            isHasRqCode = true;
        }
    }

    /**
     * 注册各种方式切换
     */
    private void setRegisterType(int type) {
        // Tapping the current tab again does nothing. Otherwise the chosen tab gets the highlight
        // colour and a visible underline. The other tab is dimmed and its underline hidden but
        // still taking space (INVISIBLE). Only the chosen form stays in the layout (the other is
        // GONE).
        if (registerType != type) {
            registerType = type;
            if (registerType == 0) {//用户名密码
                tvRegisterTypePhone.setTextColor(getResources().getColor(R.color.tugou_basic_parameter_key));
                viewRegisterTypePhone.setVisibility(View.INVISIBLE);
                llRegisterPhone.setVisibility(View.GONE);

                tvRegisterTypeMc.setTextColor(getResources().getColor(R.color.home_user_profile));
                viewRegisterTypeMc.setVisibility(View.VISIBLE);
                llRegisterMc.setVisibility(View.VISIBLE);
            } else {
                tvRegisterTypeMc.setTextColor(getResources().getColor(R.color.tugou_basic_parameter_key));
                viewRegisterTypeMc.setVisibility(View.INVISIBLE);
                llRegisterMc.setVisibility(View.GONE);

                tvRegisterTypePhone.setTextColor(getResources().getColor(R.color.home_user_profile));
                viewRegisterTypePhone.setVisibility(View.VISIBLE);
                llRegisterPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // The dialog is closed for every successful request, before dispatching on type.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5042:
            case 5120:
                Toaster.showShortToast("注册成功");
                RegistrationResponse registrationResponse = (RegistrationResponse) request.getResponse(requestType);
                // Both registration replies are read as RegistrationResponse, and the current
                // registerType is stored along with the returned basic info.
                MainParams.setUserInformation(registrationResponse.getBody().getUserBasicInfo(), registerType);

                startActivity(new Intent(mActivity, HomeActivity.class)
                        .putExtra("isRegisterSuccess",true));
                // Cancelling the timer stops further ticks reaching the button of a finishing
                // activity. The building selection and guide screens are closed as well.
                timeCount.cancel();
                mActivity.finish();
                AppManager.getAppManager().finishActivity(UserSelectBuildingActivity.class);
                AppManager.getAppManager().finishActivity(MCFGuideActivity.class);
                break;
            case 5108:
                // Handing SENDSUCCESS to the shared status method hides the loading dialog and
                // starts the countdown.
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue());
                break;
        }
    }


    /**
     * 设置 验证码发送状态
     */
    private void setViewSendMsgStatus(int status) {
        // Maps the int back to its enum value. PROGRESSING locks the button and greys it, and
        // SENDFAILED unlocks it and restores its normal background.
        switch (SendSMSValidateCodeEntity.SendValidateStatus.enumValue(status)) {
            case PROGRESSING:
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                btnRegisterVerificaCode.setClickable(false);
                btnRegisterVerificaCode.setBackgroundResource(R.drawable.btn_gray_right);
                break;
            case SENDSUCCESS:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                timeCount.start();
                break;
            case SENDFAILED:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                btnRegisterVerificaCode.setClickable(true);
                btnRegisterVerificaCode.setBackgroundResource(R.drawable.btn_user_right);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Only the first error is shown. When the message contains '|', only the text between the
        // first and second '|' is kept: 'E1|Bad code' shows 'Bad code', 'a|b|c' shows 'b', and
        // 'x|' shows an empty toast.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    /**
     * 客户端错误
     **/
    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Unlike the error handler, this shows the message as given, for every request type.
        Toaster.showShortToast(errorMsg);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void onFinishViewChange(int resId) {
        // Runs when the countdown ends: unlocks the button and restores its normal background and
        // label.
        btnRegisterVerificaCode.setClickable(true);
        btnRegisterVerificaCode.setBackgroundResource(R.drawable.btn_user_right);
        btnRegisterVerificaCode.setText("发送验证码");
    }

    @Override
    public void onTickViewChange(long millisUntilFinished, int resId) {
        btnRegisterVerificaCode.setClickable(false);
        btnRegisterVerificaCode.setBackgroundResource(R.drawable.btn_gray_right);
        // Whole seconds left, truncated: 45300 ms shows (45)重新获取. Each tick also keeps the button
        // locked and grey.
        btnRegisterVerificaCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
    }
}
