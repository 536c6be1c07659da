/*
 * Changes the signed-in user's password. A commit reads the old, new and confirm fields, checks
 * them in order, hides the keyboard and sends the user id with the old and new passwords. The base
 * class's dialog hooks show and hide a loading dialog, and every result handler also hides it. On
 * success for request 5051 the new password is stored through MainParams.putHXPassword and the
 * screen closes. On error or failure it shows a toast and stays open.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.ClearEditText;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改用户密码
 */
public class UserUpdatePassWordActivity extends TitleBarActivity {
    private static final String TAG = "UserUpdatePassWordActivity";
    @ViewInject(R.id.tv_update_pwd_username)
    TextView tvUpdatePwdUsername;
    @ViewInject(R.id.cet_update_password_opwd)
    ClearEditText cetUpdatePasswordOpwd;
    @ViewInject(R.id.cet_update_password_pwd)
    ClearEditText cetUpdatePasswordPwd;
    @ViewInject(R.id.cet_update_password_rpwd)
    ClearEditText cetUpdatePasswordRpwd;
    @ViewInject(R.id.btn_update_password_commit)
    Button btnUpdatePasswordCommit;

    private UserInfoAction userInfoAction;
    /**
     * These three are refilled from the inputs on each commit; newPassWord is read again in the
     * success handler, so it still holds the value that was sent.
     */
    private String oldPassWord;
    private String newPassWord;
    private String confirmPassWord;
    private String title;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_update_password;
    }

    @Override
    protected void initData() {
        super.initData();
        userInfoAction = new UserInfoAction(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("activityTitle");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The later setTitle call wins, so the title is "activityTitle" when present and "账号管理"
        // otherwise; the username label is filled here from MainParams.
        getTitleBar().setTitle(title)
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle(title != null ? title : "账号管理");
        tvUpdatePwdUsername.setText(MainParams.getName());
    }

    @OnClick(R.id.btn_update_password_commit)
    @Override
    public void onClick(View v) {
        // Nothing is sent unless validation passes, and the keyboard is hidden before the request
        // goes out.
        if (checkInputPassWord()) {
            KeyBoardUtils.hideKeyBoard(mActivity);
            userInfoAction.sendUpdatePassWordRequest(MainParams.getId(),
                    oldPassWord, newPassWord, true);
        }
    }

    /**
     * Copies all three inputs into fields, then stops at the first failing check, each with its
     * own toast: old blank, new blank, confirm blank, new and confirm differ, then new failing
     * StringUtils.isFormatSecret; it returns true only when all checks pass.
     */
    private boolean checkInputPassWord() {
        boolean result = false;
        oldPassWord = cetUpdatePasswordOpwd.getText().toString();
        newPassWord = cetUpdatePasswordPwd.getText().toString();
        confirmPassWord = cetUpdatePasswordRpwd.getText().toString();
        if (StringUtils.isBlank(oldPassWord)) {
            Toaster.showShortToast(R.string.str_toast_old_pw_not_null);
        } else if (StringUtils.isBlank(newPassWord)) {
            Toaster.showShortToast(R.string.str_toast_new_pw_not_null);
        } else if (StringUtils.isBlank(confirmPassWord)) {
            Toaster.showShortToast(R.string.str_toast_confirm_pw_not_null);
        } else if (!newPassWord.equals(confirmPassWord)) {
            Toaster.showShortToast(R.string.str_toast_confirm_pw_failed);
        } else if (!StringUtils.isFormatSecret(newPassWord)) {
            Toaster.showShortToast(R.string.str_toast_pw_fromat_wrong);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void httpShowDailogHandler(int requestType) {
        super.httpShowDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType) {
        super.httpHideDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        httpHideDailogHandler(requestType);
        switch (requestType) {
            case 5051:
                Toaster.showShortToast(R.string.user_update_pw_success);
                // The new password is saved through MainParams.putHXPassword before the screen
                // closes.
                MainParams.putHXPassword(newPassWord);
                finish();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        httpHideDailogHandler(requestType);
        switch (requestType) {
            case 5051:
                // Reads the first error's code; this one code gets the "旧密码错误" toast, and any
                // other code gets the generic failure string.
                String errorCode = responseStatus.getErrors().get(0).getErrorCode();
                if ("1013007002".equals(errorCode)) {
                    Toaster.showShortToast("旧密码错误");
                } else {
                    Toaster.showShortToast(R.string.user_update_pw_failed);
                }
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        httpHideDailogHandler(requestType);
        switch (requestType) {
            case 5051:
                // Network-level failures use the same generic failure string as server errors.
                Toaster.showShortToast(R.string.user_update_pw_failed);
                break;
        }
    }
}
