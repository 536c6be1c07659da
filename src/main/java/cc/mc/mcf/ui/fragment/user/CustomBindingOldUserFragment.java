/*
 * Binds the current third-party login to an existing account: the user enters a name and password,
 * and after local checks the fragment sends a bind request through a UserLoginAction created in
 * onCreateView. A successful reply is stored as the login state through MainParams and closes both
 * UserBindNewActivity and the host activity. Error and failure replies hide the loading dialog and
 * show a message.
 */
package cc.mc.mcf.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.UserLoginResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.ui.activity.user.UserBindNewActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CustomBindingOldUserFragment extends BaseFragment{
	@ViewInject(R.id.et_bind_new_username_custom_old)
	EditText etLoginUsername;
	@ViewInject(R.id.et_bind_new_pwd_custom_old)
	EditText etLoginPwd;
	@ViewInject(R.id.btn_bind_new_commit_custom_old)
	Button btnLoginLogin;
	
	private static final String TAG = "CustomBindingNewUserFragment";
	
	private UserLoginAction userLoginAction;
	private String userName;
	private String userPwd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initData();
		View view = inflater.inflate(R.layout.fragment_custom_binding_old, container, false);
		ViewUtils.inject(this, view);
		// Created after injection and reused for every tap of the bind button.
		userLoginAction = new UserLoginAction(mActivity, this);
		return view;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	@OnClick({ R.id.btn_bind_new_commit_custom_old })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bind_new_commit_custom_old:// 绑定
			// Both inputs are trimmed, so a password made only of spaces counts as empty.
			userName = etLoginUsername.getText().toString().trim();
			userPwd = etLoginPwd.getText().toString().trim();
			// The first failing check wins and shows a single prompt; the request goes out only
			// when both fields are filled and pass the account and password format checks.
			if (StringUtils.isEmpty(userName)) {
				Toaster.showShortToast("请填写账号");
			} else if (StringUtils.isEmpty(userPwd)) {
				Toaster.showShortToast("请输入密码");
			} else if (!StringUtils.isFormatAccount(userName)) {
				Toaster.showShortToast("用户名输入格式不正确");
			} else if (!StringUtils.isFormatSecret(userPwd)) {
				Toaster.showShortToast("密码输入格式不正确");
			} else {
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				// The trimmed password is passed to the action as typed, together with the device
				// UUID and the stored third-party id and login type.
				userLoginAction.sendUserBindRequest(userName, userPwd, MainParams.getUUID(), MainParams.getThirduniqueId(), MainParams.getThirdLoginType());
			}
			break;
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction baseAction, int requestCode) {
		super.httpSuccessHandler(baseAction, requestCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestCode) {
		// Both request codes are handled the same way: store the login response, confirm, and
		// close the binding screens.
		case 5055:
		case 5119:
			UserLoginResponse userLoginResponse = (UserLoginResponse) baseAction.getResponse(requestCode);
			MainParams.setUserLoginInfo(0, userLoginResponse);
			Toaster.showShortToast("绑定成功");
			AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
			mActivity.finish();
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
		super.httpErrorHandler(responseStatus, requestCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Uses the first error only, and the text after the first pipe replaces the whole message,
		// so "E|Wrong password" becomes "Wrong password".
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if (errorMsg.contains("|")) {
			String[] strings = errorMsg.split("\\|", -1);
			errorMsg = strings[1];
		}
		Toaster.showShortToast(errorMsg);
	}

	@Override
	public void httpFailedHandler(String errorString, int type, int statusCode) {
		super.httpFailedHandler(errorString, type, statusCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		Toaster.showShortToast(errorString);
	}
}
