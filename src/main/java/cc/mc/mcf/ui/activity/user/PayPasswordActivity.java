/*
 * Creates or changes the user's payment password. The old-password row and check apply only when
 * MainParams reports that one already exists. On submit, the inputs are checked in a fixed order,
 * and the first failure shows a toast and stops. Only when every check passes is the update sent
 * through UserAction. On success, the activity marks the flag as set, forwards to MCoinPayActivity
 * if an order came with the Intent, and closes.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.mcoin.MCoinPayActivity;
import cc.mc.mcf.ui.widget.ClearEditText;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Pattern;

/**
 * 支付密码activity
 */
public class PayPasswordActivity extends TitleBarActivity {
    private static final String TAG = "PayPasswordActivity";

    /**
     * 从M币去支付过来的
     */
    public static final String IS_TO_PAY = "isToPay";


    /**
     * 输入旧密码
     */
    @ViewInject(R.id.cet_input_old_password)
    ClearEditText cetOldPassword;

    /**
     * 输入新密码
     */
    @ViewInject(R.id.cet_pay_password_pwd)
    ClearEditText cetPayPwd;

    /**
     * 确认新密码
     */
    @ViewInject(R.id.cet_pay_password_rpwd)
    ClearEditText cetPayRpwd;

    /**
     * 整个输入旧密码布局
     */
    @ViewInject(R.id.ll_old_password)
    LinearLayout llOldPassword;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        //如果已经设置了支付密码则显示原支付密码布局
        if (MainParams.hasPayPwd()) {
            llOldPassword.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_pay_password_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_password_commit:
                String oldPwd = cetOldPassword.getText().toString();
                String pwd = cetPayPwd.getText().toString();
                String rpwd = cetPayRpwd.getText().toString();

                //密码的正则
                Pattern p = Pattern.compile("[a-zA-Z0-9]{6,16}");
                p.matcher(pwd);

                //如果已经设置了支付密码
                if (MainParams.hasPayPwd()) {
                    if (StringUtils.isBlank(oldPwd)) {
                        Toaster.showShortToast(R.string.str_toast_old_pw_not_null);
                        break;
                    }
                }

                // Every failed check below leaves the switch through break, so no request is sent
                // and the dialog is never opened.
                if (StringUtils.isBlank(pwd)) {
                    Toaster.showShortToast(R.string.str_toast_new_pw_not_null);
                    break;
                }

                if (StringUtils.isBlank(rpwd)) {
                    Toaster.showShortToast(R.string.str_toast_confirm_pw_not_null);
                    break;
                }

                if (!pwd.equals(rpwd)) {
                    Toaster.showShortToast(R.string.str_toast_confirm_pw_failed);
                    break;
                }

                // The format rule lives in StringUtils.isFormatSecret. It runs only after both
                // entries are non-blank and equal.
                if (!StringUtils.isFormatSecret(pwd)) {
                    Toaster.showShortToast("必须输入6-20位字母或数字");
                    break;
                }

                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                new UserAction(mActivity, this).sendUpdateUserPayPasswordRequest(
                        MainParams.getId(), oldPwd, pwd);

                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

        // The message is chosen before the flag is set below, so hasPayPwd still tells whether
        // this was a change or a first creation.
        if (MainParams.hasPayPwd()) {
            Toaster.showShortToast("支付密码修改成功");
        } else {
            Toaster.showShortToast("支付密码创建成功");
        }
        //设置mainParam是否已经设置了支付密码
        MainParams.setHasPayPwd(true);

        // When the caller passed an order, the same Intent, with all its extras, is sent on to
        // MCoinPayActivity so that payment can go on. This screen then closes either way.
        if (getIntent().getSerializableExtra("orderDetailModel") != null) {
            Intent intent = getIntent();
            intent.setClass(mActivity, MCoinPayActivity.class);
            startActivity(intent);
        }

        finish();
    }


    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        Toaster.showShortToast("支付密码修改失败，请稍后再试");
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Only the first error is shown, and the error list must not be empty. When the message
        // has a "|", the part after the first bar is shown: "E1|Wrong password" gives "Wrong
        // password", and "E1|" gives an empty string.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle("财务密码设置");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_password;
    }
}
