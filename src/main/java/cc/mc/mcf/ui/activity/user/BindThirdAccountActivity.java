/*
 * Lets a user confirm unlinking a third-party account with an SMS code sent to their bound phone.
 * initData reads the platform type and nickname from the launching intent. onResume shows either
 * the phone-and-code form or a clickable prompt that opens the phone verification screen,
 * depending on whether a mobile number is already bound. onClick validates input and sends either
 * the SMS request or the unbind request. The HTTP callbacks, keyed by request type, close the
 * loading dialog and drive the send-code button, and TimeCount callbacks keep that button locked
 * while its countdown runs.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.entity.general.SendSMSValidateCodeEntity;
import cc.mc.lib.net.entity.user.MCUserBindThirdUserEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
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
 * 绑定第三方账号
 */
public class BindThirdAccountActivity extends TitleBarActivity implements
        TimeCount.TimeCountInterface {
    private static final String TAG = "BindThirdAccountActivity";

    /**
     * Intent extra key holding the platform type. It is read in initData and written back into the
     * result intent when unbinding succeeds, so the caller learns which account changed.
     */
    public static final String BIND_THIRD_TYPE = "BindThirdType";

    /**
     * Intent extra key for the third-party nickname that initView puts into tvBindName.
     */
    public static final String BIND_NICK_NAME = "BIND_NICK_NAME";
    @ViewInject(R.id.cet_msg_validate_code)
    ClearEditText cetMsgValidateCode;
    @ViewInject(R.id.cet_msg_validate_phone)
    ClearEditText cetMsgValidatePhone;//电话号码

    @ViewInject(R.id.layout_msg_validate)
    View layoutMsgValidate;//验证码布局

    @ViewInject(R.id.tv_bind_account)
    TextView tvBindAccount;//绑定账号
    @ViewInject(R.id.tv_bind_tag)
    TextView tvBindTag;
    @ViewInject(R.id.tv_bind_name)
    TextView tvBindName;//昵称
    @ViewInject(R.id.tv_bind_name_label)
    TextView tvBindNameLable;
    @ViewInject(R.id.tv_msg_validate_phone)
    TextView tvMsgPhone;//验证码密码手机号
    @ViewInject(R.id.tv_msg_validate_code)
    TextView tvMsgValidateCode;//获取验证码
    @ViewInject(R.id.ll_tv_phone)
    LinearLayout llTvPhone;
    @ViewInject(R.id.ll_cet_phone)
    LinearLayout llCetPhone;

    /**
     * Built in initView and cancelled in onDestroy; its tick and finish callbacks are
     * onTickViewChange and onFinishViewChange below.
     */
    TimeCount timeCount;
    int isBindSuccessTag = 0;//绑定哪个（微博：1，QQ：2，微信：3）

    String nickName;//昵称
    GeneralAction generalAction;

    String phoneStr;//手机号

    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields 0, which matches no case in initTitleBar and leaves the title and
        // label unset.
        isBindSuccessTag = getIntent().getIntExtra(BIND_THIRD_TYPE, 0);
        nickName = getIntent().getStringExtra(BIND_NICK_NAME);
        generalAction = new GeneralAction(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvBindName.setText(nickName);
        // The 60000 and 1000 arguments reach onTickViewChange as millisUntilFinished, which that
        // method divides by 1000 to show whole seconds.
        timeCount = new TimeCount(60000, 1000, tvMsgValidateCode, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once, so returning from the verification screen re-checks
        // MainParams and swaps in the code form once a number is bound.
        if (MainParams.getIsBindMobile()) {
            //已经绑定了手机号码了，显示文本框
            llCetPhone.setVisibility(View.GONE);
            llTvPhone.setVisibility(View.VISIBLE);
            tvMsgPhone.setText(MainParams.getMobile());
            // The hidden edit text is filled too, because onClick always reads the phone from
            // cetMsgValidatePhone, even when only the read-only tvMsgPhone is visible.
            cetMsgValidatePhone.setText(MainParams.getMobile());
            layoutMsgValidate.setVisibility(View.VISIBLE);
            tvBindTag.setVisibility(View.VISIBLE);
            tvBindAccount.setVisibility(View.GONE);
        } else {
            String toBindStr = String.format(getResources().getString(R.string.str_bind_account_tag));
            layoutMsgValidate.setVisibility(View.GONE);
            tvBindTag.setVisibility(View.GONE);
            tvBindAccount.setVisibility(View.VISIBLE);
            ForegroundColorSpan profileSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_user_profile));
            SpannableStringBuilder builderGoods = new SpannableStringBuilder(toBindStr);
            // The span starts at the last non-breaking space followed by 绑定 and runs to the end,
            // so the resource text must contain that marker for the span range to be valid.
            int startBind = toBindStr.lastIndexOf("\u00a0绑定");
            int endBind = toBindStr.length();
            builderGoods.setSpan(profileSpan, startBind, endBind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            NoLineClickSpan noLineClickSpan = new NoLineClickSpan();
            builderGoods.setSpan(noLineClickSpan, startBind, endBind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // and the prompt could not be clicked.
            tvBindAccount.setMovementMethod(LinkMovementMethod.getInstance());
            tvBindAccount.setText(builderGoods);
        }
    }

    /**
     * Clickable span for the prompt that opens the phone verification screen.
     */
    private class NoLineClickSpan extends ClickableSpan {

        public NoLineClickSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default link colour and underline are never
            // applied; the colour comes from the separate ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            UIHelper.toMsgValidateActivity(mActivity);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        switch (isBindSuccessTag) {
            case 1:
                getTitleBar().setTitle("微博账号解绑");
                tvBindNameLable.setText("绑定微博号");
                break;
            case 2:
                getTitleBar().setTitle("QQ账号解绑");
                tvBindNameLable.setText("绑定QQ号");
                break;
            case 3:
                getTitleBar().setTitle("微信账号解绑");
                tvBindNameLable.setText("绑定微信号");
                break;
        }
        getTitleBar().setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile);
    }

    @Override
    @OnClick({R.id.btn_message_validate_commit, R.id.tv_msg_validate_code})
    public void onClick(View v) {
        // Read before the switch because both buttons validate the same phone number;
        // concatenating with "" turns the Editable into a String.
        phoneStr = cetMsgValidatePhone.getText()+"";
        Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
        switch (v.getId()) {
            case R.id.tv_msg_validate_code:
                //获取验证码
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("绑定的手机号码不能为空");
                    break;
                }
                if (!phonePattern.matcher(phoneStr).find()) {
                    Toaster.showShortToast("手机号码格式不正确");
                    break;
                }
                // Locks the button and shows the loading dialog before the request, so it cannot
                // be tapped twice while the SMS request is pending.
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.PROGRESSING.intValue());
                generalAction.sendSendSMSValidateCodeRequest(MainParams.getId(), phoneStr);
                break;
            case R.id.btn_message_validate_commit:
                //提交
                String validateCode = cetMsgValidateCode.getText() + "";
                if (StringUtils.isBlank(phoneStr)) {
                    Toaster.showShortToast("绑定的手机号码不能为空");
                    break;
                }
                if (!phonePattern.matcher(phoneStr).find()) {
                    Toaster.showShortToast("您输入的电话号码格式不正确");
                    break;
                }
                if (StringUtils.isBlank(validateCode)) {
                    Toaster.showShortToast("请输入验证码");
                    break;
                }
                // Accepts exactly six digits: "123456" passes, while "12345" or "12a456" show the
                // error toast.
                Pattern p = Pattern.compile("^\\d{6}$");
                if (!p.matcher(validateCode).find()) {
                    Toaster.showShortToast("请输入正确的验证码");
                    break;
                }
                // The dialog opened here is closed in httpSuccessHandler on success, or in the
                // error and failure handlers for their listed request types.
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                // Sends the unbind request with the CANCLE_BIND action, the platform tag from the
                // intent, the user id and the entered code; the three empty strings are passed as
                // given.
                new UserAction(mActivity, this).sendMCUserBindThirdUserRequest(MainParams.getTokenInfo(), "", "", "", isBindSuccessTag, MCUserBindThirdUserEntity.ActionType.CANCLE_BIND, MainParams.getId(),validateCode);
                break;
            default:
                break;
        }
    }

    /**
     * 设置发送短信状态
     */
    private void setViewSendMsgStatus(int status) {
        // Status values come from SendSMSValidateCodeEntity.SendValidateStatus; each call converts
        // the int back to the enum.
        switch (SendSMSValidateCodeEntity.SendValidateStatus.enumValue(status)) {
            case PROGRESSING:
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                tvMsgValidateCode.setClickable(false);
                tvMsgValidateCode.setBackgroundResource(R.drawable.btn_main_press);
                break;
            // Success leaves the button unclickable and starts the countdown; only
            // onFinishViewChange re-enables it.
            case SENDSUCCESS:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                //开始计时
                timeCount.start();
                break;
            case SENDFAILED:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                tvMsgValidateCode.setClickable(true);
                tvMsgValidateCode.setBackgroundResource(R.drawable.btn_user);
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType_Id) {
        super.httpSuccessHandler(request, requestType_Id);
        switch (requestType_Id) {
            // Unbind succeeded: the activity closes the dialog, returns RESULT_OK with the
            // platform type, and finishes.
            case 5118:
                Toaster.showShortToast("解绑成功");
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Intent intent = new Intent();
                intent.putExtra(BIND_THIRD_TYPE, isBindSuccessTag);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // SMS sent: starts the resend countdown.
            case 5108:
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue());
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType_Id) {
        super.httpErrorHandler(responseStatus, requestType_Id);
        // Each request type listed here undoes its own UI state; the error text is shown below for
        // every request type.
        switch (requestType_Id) {
            case 5110:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            case 5108:
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue());
                break;
        }
        // Shows only the part after the first pipe: "E01|Code expired|x" splits into three parts,
        // and "Code expired" is shown. Text without a pipe is shown unchanged.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();//获取错误信息
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void httpFailedHandler(String error, int requestType_Id, int numbe) {
        super.httpFailedHandler(error, requestType_Id, numbe);
        // Network failures show no toast here; they only close the dialog or re-enable the
        // send-code button.
        switch (requestType_Id) {
            case 5109:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            case 5108:
                setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDFAILED.intValue());
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_third_account;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks stop updating this activity's views after it is
        // destroyed.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Countdown over: restores the clickable style and the original "get code" label.
     */
    @Override
    public void onFinishViewChange(int resId) {
        tvMsgValidateCode.setClickable(true);
        tvMsgValidateCode.setBackgroundResource(R.drawable.btn_user);
        tvMsgValidateCode.setText(getResources().getString(R.string.str_get_validte_code));
    }

    @Override
    public void onTickViewChange(long millisUntilFinished, int resId) {
        tvMsgValidateCode.setClickable(false);
        tvMsgValidateCode.setBackgroundResource(R.drawable.btn_main_press);
        // For example, millisUntilFinished 45000 gives "45秒后再试".
        tvMsgValidateCode.setText((millisUntilFinished / 1000) + "秒后再试");
    }
}
