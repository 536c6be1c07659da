/*
 * Lets the user bind a phone number, or, when one is already bound, move the binding to a new
 * number. Each number has its own "get code" button, countdown and SMS request type (5108 for the
 * first field, 5127 for the new one). The HTTP callbacks use that type to decide which button to
 * re-enable or start counting down. The commit button checks the numbers and six-digit codes in a
 * fixed order, then sends either a rebinding or a binding request. On success the 5126 and 5110
 * branches store the number in MainParams and close the screen; server errors show the server
 * message.
 */
package cc.mc.mcf.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.ClearEditText;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.TimeCount;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

/**
 * 修改手机号界面  <p>
 * 发送时使用一个标志位来区分是第一次获取手机验证码还是第二次获取手机验证码
 */
public class MsgValidateActivity extends TitleBarActivity implements TimeCount.TimeCountInterface {

    private static final String TAG = "MsgValidateActivity";

    @ViewInject(R.id.cet_msg_validate_phone)
    ClearEditText cetMsgValidatePhone;
    @ViewInject(R.id.cet_msg_validate_code)
    ClearEditText cetMsgValidateCode;
    @ViewInject(R.id.tv_msg_validate_code)
    TextView tvMsgValidateCode;
    @ViewInject(R.id.btn_message_validate_commit)
    Button btnMessageValidateCommit;
    @ViewInject(R.id.cet_msg_validate_code_new)
    ClearEditText cetMsgValidateCodeNew;
    @ViewInject(R.id.tv_msg_validate_code_new)
    TextView tvMsgValidateCodeNew;
    @ViewInject(R.id.cet_msg_validate_phone_new)
    ClearEditText cetMsgValidatePhoneNew;
    @ViewInject(R.id.ll_validate_new_phone)
    LinearLayout llValidateNewPhone;
    @ViewInject(R.id.tv_phone_tag)
    TextView tvPhoneTag;
    @ViewInject(R.id.tv_phone_tag_new)
    TextView tvPhoneTagNew;

    /**
     * Refreshed from the input fields on every click, so the success handlers store the numbers as
     * they were at the last tap, not as edited afterwards.
     */
    private String phoneStr;
    private String phoneStrNew;

    /**
     * Created in initSendHttpRequest, not initData; every click branch that sends a request
     * depends on it being set.
     */
    GeneralAction generalAction;

    /**
     * 发送验证码倒计时相关
     */
    TimeCount timeCount;
    /**
     * One countdown per code button, so waiting on one number does not block requesting a code for
     * the other.
     */
    TimeCount timeCountNew;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg_validate;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Prefills the first number with the stored mobile, which in rebind mode is the old
        // number.
        cetMsgValidatePhone.setText(MainParams.getMobile());
        // Each countdown gets 60000 and 1000 and its own TextView. The tick and finish callbacks
        // receive a view id, which this activity compares with the two buttons' ids to pick which
        // one to update.
        timeCount = new TimeCount(60000, 1000, tvMsgValidateCode
                , this);
        timeCountNew = new TimeCount(60000, 1000, tvMsgValidateCodeNew
                , this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        int resId;
        // Bound users see the new-number section and old/new labels. Unbound users get a bind
        // title when no mobile is stored and a validate title when one is.
        if (MainParams.getIsBindMobile()) {
            resId = R.string.str_change_phone_number;
            llValidateNewPhone.setVisibility(View.VISIBLE);
            tvPhoneTag.setText(R.string.str_old_phone);
            tvPhoneTagNew.setText(R.string.str_new_phone);
        } else {
            if (TextUtils.isEmpty(MainParams.getMobile())) {
                resId = R.string.str_bind_phone_number;
            } else {
                resId = R.string.str_validate_phone_number;
            }
        }
        getTitleBar()
                .setTitle(resId)
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        generalAction = new GeneralAction(mActivity, this);
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        timeCountNew.cancel();
        super.onDestroy();
    }

    /**
     * One handler serves both code buttons and the commit button. The phone fields are read and
     * the pattern compiled on every click before branching.
     */
    @OnClick({R.id.tv_msg_validate_code, R.id.btn_message_validate_commit, R.id.tv_msg_validate_code_new})
    @Override
    public void onClick(View view) {
        phoneStr = cetMsgValidatePhone.getText() + "";
        phoneStrNew = cetMsgValidatePhoneNew.getText() + "";
        // The pattern comes from a string resource and is tested with find(), so unless it carries
        // its own anchors, a match anywhere in the input is enough.
        Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
        switch (view.getId()) {
            case R.id.tv_msg_validate_code:
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("请输入手机号码");
                } else if (!phonePattern.matcher(phoneStr).find()) {
                    Toaster.showShortToast("您输入的电话号码格式不正确");
                } else {
                    // Disables the button and shows the loading dialog before sending. The 5108
                    // type passed below is what the callbacks use to restore this button rather
                    // than the other one.
                    setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.PROGRESSING.intValue(),
                            tvMsgValidateCode, timeCount);
                    generalAction.sendSendSMSValidateCodeRequest(MainParams.getId(), phoneStr, 5108);
                }
                break;
            case R.id.tv_msg_validate_code_new:
                if (StringUtils.isBlank(phoneStrNew)) {
                    Toaster.showShortToast("请输入新手机号码");
                } else if (!phonePattern.matcher(phoneStrNew).find()) {
                    Toaster.showShortToast("您输入的新电话号码格式不正确");
                } else if (MainParams.getIsBindMobile() && MainParams.getMobile().equals(phoneStrNew)) {
                    // In rebind mode, a new number equal to the stored one is refused before any
                    // code is requested.
                    Toaster.showShortToast("该手机号码已验证");
                } else {
                    setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.PROGRESSING.intValue(),
                            tvMsgValidateCodeNew, timeCountNew);
                    // 5127 marks this request as the new number's, so its callbacks update
                    // tvMsgValidateCodeNew and timeCountNew.
                    generalAction.sendSendSMSValidateCodeRequest(MainParams.getId(), phoneStrNew, 5127);
                }
                break;
            case R.id.btn_message_validate_commit:
                String validateCode = cetMsgValidateCode.getText() + "";
                String validateCodeNew = cetMsgValidateCodeNew.getText() + "";
                // Runs before any blank check, so two identical entries, including two empty
                // fields, stop here with this message.
                if(phoneStr.equals(phoneStrNew)) {
                    Toaster.showShortToast("两次手机号不能一致");
                    return;
                }
                // Checks run in order: first number present, its format, its code present, then
                // code format. Only the first failing check shows a toast, with wording that
                // depends on bind mode.
                if (StringUtils.isBlank(phoneStr)) {
                    if (MainParams.getIsBindMobile()) {
                        Toaster.showShortToast("请输入原手机号码");
                    } else {
                        Toaster.showShortToast("请输入手机号码");
                    }
                } else if (!phonePattern.matcher(phoneStr).find()) {
                    if (MainParams.getIsBindMobile()) {
                        Toaster.showShortToast("您输入的原电话号码格式不正确");
                    } else {
                        Toaster.showShortToast("您输入的电话号码格式不正确");
                    }
                } else if (StringUtils.isBlank(validateCode)) {
                    if (MainParams.getIsBindMobile()) {
                        Toaster.showShortToast("请输入原手机号的验证码");
                    } else {
                        Toaster.showShortToast("请输入验证码");
                    }

                } else {
                    // Codes must be exactly six digits: "123456" passes, while "12345" and
                    // "1234567" fail.
                    Pattern p = Pattern.compile("^\\d{6}$");
                    if (!p.matcher(validateCode).find()) {
                        if (MainParams.getIsBindMobile()) {
                            Toaster.showShortToast("请输入正确的原手机号验证码");
                        } else {
                            Toaster.showShortToast("请输入正确的验证码");
                        }

                    } else {
                        // Only in rebind mode are the new number and its code checked by the same
                        // rules. Each failure returns before the loading dialog is shown.
                        if (MainParams.getIsBindMobile()) {
                            // 重新绑定手机号
                            if (StringUtils.isBlank(phoneStrNew)) {
                                Toaster.showShortToast("请输入新手机号码");
                                return;
                            } else if (!phonePattern.matcher(phoneStrNew).find()) {
                                Toaster.showShortToast("您输入的新电话号码格式不正确");
                                return;
                            }else if (StringUtils.isBlank(validateCodeNew)) {
                                Toaster.showShortToast("请输入新手机号的验证码");
                                return;
                            } else if (!p.matcher(validateCodeNew).find()) {
                                Toaster.showShortToast("请输入正确的新手机号验证码");
                                return;
                            }
                        }

                        // The dialog shown here is hidden only by the 5126 or 5110 branches of the
                        // callbacks.
                        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                        if (MainParams.getIsBindMobile()) {
                            // 重新绑定手机号
                            generalAction.sendMobileRebinding(MainParams.getName(), phoneStr, validateCode, phoneStrNew, validateCodeNew, 1);
                        } else {
                            // 绑定手机号
                            generalAction.sendMobileBinding(MainParams.getName(), phoneStr, validateCode);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 消息发送成功状态改变处理
     *
     * @param status        :  发送状态
     * @param textView
     * @param timeCountTemp
     */
    private void setViewSendMsgStatus(int status, TextView textView, TimeCount timeCountTemp) {
        // Drives one code button through its send cycle. PROGRESSING disables it and shows the
        // loading dialog. SENDSUCCESS hides the dialog and starts the countdown while the button
        // stays disabled. SENDFAILED hides the dialog and re-enables the button at once.
        switch (SendSMSValidateCodeEntity.SendValidateStatus.enumValue(status)) {
            case PROGRESSING:
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                textView.setClickable(false);
                textView.setBackgroundResource(R.drawable.btn_main_press);
                break;
            case SENDSUCCESS:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                timeCountTemp.start();
                break;
            case SENDFAILED:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                textView.setClickable(true);
                textView.setBackgroundResource(R.drawable.btn_user);
                break;
        }
    }


    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5127:
                // 发送新手机验证码
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue(),
                        tvMsgValidateCodeNew, timeCountNew);
                break;
            case 5108:
                // 发送短信
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue(),
                        tvMsgValidateCode, timeCount);
                break;
            case 5126:
                // 修改手机号
                MainParams.putMobile(phoneStrNew);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                finish();
                break;
            case 5110:
                // 提交验证码
                Toaster.showShortToast("提交成功");
                // The number is stored only when the first field was not blank; the bound flag is
                // set either way.
                if (!StringUtils.isBlank(phoneStr)) {
                    MainParams.putMobile(phoneStr);
                }
                MainParams.putIsBindMobile(true);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5127:
                // 发送新手机验证码
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue(),
                        tvMsgValidateCodeNew, timeCountNew);
                break;
            case 5108:
                // 发送短信
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue(),
                        tvMsgValidateCode, timeCount);
                break;
            case 5126:
                // 修改手机号
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            case 5110:
                // 提交手机验证码
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            default:
                break;
        }
        // Takes the first error's message and shows only the part after the first '|'; e.g.
        // "E2|Code expired" shows "Code expired".
        String msg = responseStatus.getErrors().get(0).getMessage();
        if (msg.contains("|")) {
            msg = (msg.split("\\|", -1))[1];
        }
        Toaster.showShortToast(msg);
    }


    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Network failures restore the same button and dialog state as server errors but show no
        // toast.
        switch (requestType) {
            case 5127:
                // 发送新手机验证码
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue(),
                        tvMsgValidateCodeNew, timeCountNew);
                break;
            case 5108:
                // 发送短信
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue(),
                        tvMsgValidateCode, timeCount);
                break;
            case 5126:
                // 修改手机号
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            case 5110:
                // 提交手机验证码
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinishViewChange(int resId) {
        // Countdown over: the matching button is enabled again with its original background and
        // label.
        if (resId == tvMsgValidateCode.getId()) {
            tvMsgValidateCode.setClickable(true);
            tvMsgValidateCode.setBackgroundResource(R.drawable.btn_user);
            tvMsgValidateCode.setText(getResources().getString(R.string.str_get_validte_code));
        } else if (resId == tvMsgValidateCodeNew.getId()) {
            tvMsgValidateCodeNew.setClickable(true);
            tvMsgValidateCodeNew.setBackgroundResource(R.drawable.btn_user);
            tvMsgValidateCodeNew.setText(getResources().getString(R.string.str_get_validte_code));
        }

    }

    @Override
    public void onTickViewChange(long millisUntilFinished, int resId) {
        if (resId == tvMsgValidateCode.getId()) {
            tvMsgValidateCode.setClickable(false);
            tvMsgValidateCode.setBackgroundResource(R.drawable.btn_main_press);
            // Shows whole seconds left, rounded down; e.g. 45300 ms reads as "45秒后再试".
            tvMsgValidateCode.setText(millisUntilFinished / 1000 + "秒后再试");
        } else if (resId == tvMsgValidateCodeNew.getId()) {
            tvMsgValidateCodeNew.setClickable(false);
            tvMsgValidateCodeNew.setBackgroundResource(R.drawable.btn_main_press);
            tvMsgValidateCodeNew.setText(millisUntilFinished / 1000 + "秒后再试");
        }
    }
}
