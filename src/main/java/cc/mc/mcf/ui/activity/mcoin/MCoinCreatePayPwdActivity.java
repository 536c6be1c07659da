/*
 * Lets the user set a payment password. The confirm button checks the two entered passwords and
 * sends the new one to the server through a UserAction that reports back to this activity. The
 * cancel button closes the screen. The optional order passed in the intent is kept from initData,
 * so that once the server accepts the password the success handler can hand that order to
 * MCoinPayActivity before finishing. Each of the three network handlers hides the loading dialog
 * that the confirm path showed.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MCoinCreatePayPwdActivity extends BaseMcoinActivity {

    private static final String TAG = "CreatePayPwdActivity";

    @ViewInject(R.id.btn_mcoin_pay_cancel)
    Button brnCancle;
    @ViewInject(R.id.btn_mcoin_confirm)
    Button btnConfirm;
    @ViewInject(R.id.et_mcoin_pay_pwd)
    EditText etPwd;
    @ViewInject(R.id.et_mcoin_pay_rpwd)
    EditText etRpwd;

    private MCoinOrderInfoModel orderInfoModel;

    /**
     * Handles both buttons. Confirm validates locally and only sends a request when every check
     * passes. Cancel just finishes.
     */
    @Override
    @OnClick({R.id.btn_mcoin_confirm, R.id.btn_mcoin_pay_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mcoin_confirm: {
                final String pwd = etPwd.getText().toString();
                String rpwd = etRpwd.getText().toString();
                // matches() must cover the whole input, so only 6 to 16 ASCII letters or digits
                // pass: "abc123" passes, while "abc12" (5 characters) and "abc_123" (underscore)
                // fail.
                Pattern p = Pattern.compile("[a-zA-Z0-9]{6,16}");
                Matcher m = p.matcher(pwd);

                // The empty check runs first so an empty field gets its own message instead of the
                // format message. Each failing check breaks out of the switch before any request
                // or dialog is started.
                if (TextUtils.isEmpty(pwd)) {
                    Toaster.showShortToast("密码不能为空");
                    break;
                }

                // Mismatch is checked before format, so a mismatched pair is reported even when
                // both entries are badly formed.
                if (!rpwd.equals(pwd)) {
                    Toaster.showShortToast("两次输入的密码不一样");
                    break;
                }

                if (!m.matches()) {
                    Toaster.showShortToast("必须输入6-16位字母或数字");
                    break;
                }

                // Whichever of the http handlers below answers this request hides this dialog
                // again.
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                UserAction userAction = new UserAction(mActivity, this);
                // Sends the current user's id and the new password as the third argument.
                userAction.sendUpdateUserPayPasswordRequest(MainParams.getId(), "", pwd);
            }
                break;

            case R.id.btn_mcoin_pay_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Null when the screen is opened without an order. httpSuccessHandler then just finishes
        // instead of opening the payment screen.
        orderInfoModel = (MCoinOrderInfoModel) intent.getSerializableExtra("orderDetailModel");
    }

    @Override
    protected void initView() {
        super.initView();
        applyBarColor(R.color.white);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

        Toaster.showShortToast("支付密码修改成功");

        // This runs only when the screen was reached from an order. It records that the user now
        // has a pay password and reopens payment with the same order model under the same extra
        // key.
        if (orderInfoModel != null) {
            Intent intent_payorder = new Intent();
            intent_payorder.putExtra("orderDetailModel", orderInfoModel);
            MainParams.setHasPayPwd(true);
            intent_payorder.setClass(mActivity, MCoinPayActivity.class);
            startActivity(intent_payorder);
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

        // Uses only the first error, so the response must carry at least one. A message containing
        // a pipe shows just its second piece: "X|Invalid" shows "Invalid". The -1 limit keeps a
        // trailing empty piece, so "X|" shows an empty toast.
        final cc.mc.lib.net.response.base.Error errorBean = responseStatus.getErrors().get(0);
        String errorMsg = errorBean.getMessage();
        if (errorMsg.contains("|")) {
            String[] strs = errorMsg.split("\\|", -1);
            errorMsg = strs[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_pay_pwd;
    }

    @Override
    protected String getName() {
        return TAG;
    }
}
