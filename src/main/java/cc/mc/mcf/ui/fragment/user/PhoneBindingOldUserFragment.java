/*
 * Lets a user bind an existing account by phone number: they request an SMS verification code,
 * then submit the phone and code to log in. Both buttons check their input before any request is
 * sent, and each request shows a loading dialog that all three http handlers hide again. An SMS
 * success reply starts timeCount, whose tick and finish callbacks lock and unlock the code button.
 * A login success reply stores the login data in MainParams and closes both UserBindNewActivity
 * and the host activity, and onDestroyView cancels the timer.
 */
package cc.mc.mcf.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Implements TimeCount.TimeCountInterface so the timer can call onTickViewChange and
 * onFinishViewChange to redraw the code button.
 */
public class PhoneBindingOldUserFragment extends BaseFragment implements TimeCount.TimeCountInterface {
	private static final String TAG = PhoneBindingOldUserFragment.class.getSimpleName();

	/**
	 * These fields are filled by ViewUtils.inject in onCreateView, so they are null before that
	 * call.
	 */
	@ViewInject(R.id.btn_bind_new_commit)
	Button btnLoginLogin;
	@ViewInject(R.id.btn_bind_new_verification_code)
	TextView btnLoginVerificaCode;
	@ViewInject(R.id.et_bind_new_phone)
	EditText etLoginPhone;
	@ViewInject(R.id.et_bind_new_verification_code)
	EditText etLoginCode;

	/**
	 * Both actions are given this fragment as their callback, so their replies arrive in the http
	 * handler methods below.
	 */
	private GeneralAction generalAction;
	private UserLoginAction userLoginAction;
	private TimeCount timeCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initData();
		View view = inflater.inflate(R.layout.fragment_phone_binding_old,
				container, false);

		// Injection must run before timeCount is built, because the timer is handed
		// btnLoginVerificaCode and would otherwise get null.
		ViewUtils.inject(this, view);

		generalAction = new GeneralAction(mActivity, this);
		userLoginAction = new UserLoginAction(mActivity, this);

		// 60000 ms in total, stepped every 1000 ms.
		timeCount = new TimeCount(60 * 1000, 1000, btnLoginVerificaCode, this);
		return view;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	public void onDestroyView() {
		// Cancelled before the view goes away, so no later tick touches the button.
		timeCount.cancel();
		super.onDestroyView();
	}

	@Override
	@OnClick({ R.id.btn_bind_new_commit, R.id.btn_bind_new_verification_code })
	public void onClick(View v) {
		// 检测输入的手机号
		String phoneStr = etLoginPhone.getText().toString();
		// find() accepts a match anywhere in the input, so this is a whole-string check only if
		// the resource pattern is anchored.
		Pattern phonePattern = Pattern.compile(getString(R.string.reg_phone));
		switch (v.getId()) {
		case R.id.btn_bind_new_commit:

			// Checks run in this order: blank phone, phone format, blank code, code format. The
			// first failure shows a toast and returns before any dialog or request.
			if (StringUtils.isBlank(phoneStr)) {
				Toaster.showShortToast("请输入手机号码");
				return;
			} else {
				String strLoginCode = etLoginCode.getText().toString();

				if (!phonePattern.matcher(phoneStr).find()) {
					Toaster.showShortToast("您输入的电话号码格式不正确");
					return;
				}

				if (StringUtils.isBlank(strLoginCode)) {
					Toaster.showShortToast("请输入验证码");
					return;
				} else {
					// 验证码为6位数字
					Pattern p = Pattern.compile("^\\d{6}$");
					// For example, "123456" passes, while "12345" or "12a456" fails and nothing is
					// sent.
					if (!p.matcher(strLoginCode).find()) {
						Toaster.showShortToast("请输入正确的验证码");
						return;
					} else {
						// 执行登录操作
						UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
						// Besides the phone and code, the device UUID and the third-party id and
						// login type kept in MainParams go with the login.
						userLoginAction.sendUserLoginByTelephone(phoneStr,
								DeviceUtils.getUUID(mActivity), strLoginCode,
								MainParams.getThirduniqueId(),
								MainParams.getThirdLoginType());
					}
				}
			}
			break;
		case R.id.btn_bind_new_verification_code:

			if (StringUtils.isBlank(phoneStr)) {
				Toaster.showShortToast("请输入手机号码");
				return;
			} else if (!phonePattern.matcher(phoneStr).find()) {
				Toaster.showShortToast("您输入的电话号码格式不正确");
				return;
			} else {
				UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
				// The code button stays enabled here; only the success reply starts the countdown
				// that disables it.
				generalAction.sendSendSMSValidateCodeRequest(0, phoneStr);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// The dialog is hidden before the switch, so any request type clears it, including types
		// not handled below.
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		switch (requestType) {
		// Both request types are read as a UserLoginResponse and handled the same way.
		case 5055:
		case 5119:
			UserLoginResponse userLoginResponse = (UserLoginResponse) request
					.getResponse(requestType);
			MainParams.setUserLoginInfo(0, userLoginResponse);

			Toaster.showShortToast("绑定成功");
			// 销毁当前Activity
			AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
			mActivity.finish();
			break;
		case 5108:
			// 发送短信成功
			setViewSendMsgStatus(SendSMSValidateCodeEntity.SendValidateStatus.SENDSUCCESS.intValue());
			break;
		default:
			break;
		}
	}

	/**
	 * 设置发送短信界面显示状态
	 * 
	 * @param status
	 *            状态值
	 */
	private void setViewSendMsgStatus(int status) {
		// PROGRESSING greys out and disables the button, and SENDFAILED restores it.
		// httpSuccessHandler passes SENDSUCCESS, which starts the countdown.
		switch (SendSMSValidateCodeEntity.SendValidateStatus.enumValue(status)) {
		case PROGRESSING:
			btnLoginVerificaCode.setClickable(false);
			btnLoginVerificaCode
					.setBackgroundResource(R.drawable.btn_banyuangjiao_huise);
			break;
		case SENDSUCCESS:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			timeCount.start();
			break;
		case SENDFAILED:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			btnLoginVerificaCode.setClickable(true);
			btnLoginVerificaCode
					.setBackgroundResource(R.drawable.btn_banyuanjiao_bule);
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		// Shows the first error's message. If it contains "|", only the text after the first "|"
		// is kept, so "E1|号码有误" becomes "号码有误".
		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if (errorMsg.contains("|")) {
			errorMsg = errorMsg.split("\\|", -1)[1];
		}
		Toaster.showShortToast(errorMsg);

	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		Toaster.showShortToast(errorMsg);
	}

	@Override
	public void onFinishViewChange(int resId) {
		// Undoes onTickViewChange: the button is clickable again, blue, and shows its original
		// label.
		btnLoginVerificaCode.setClickable(true);
		btnLoginVerificaCode
				.setBackgroundResource(R.drawable.btn_banyuanjiao_bule);
		btnLoginVerificaCode.setText("发送验证码");
	}

	@Override
	public void onTickViewChange(long millisUntilFinished, int resId) {
		btnLoginVerificaCode.setClickable(false);
		btnLoginVerificaCode
				.setBackgroundResource(R.drawable.btn_banyuangjiao_huise);
		// Integer division drops the fraction, so 42500 ms left shows "(42)重新获取".
		btnLoginVerificaCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
	}
}
