/*
 * Registers a new account and binds it to the third-party login held in MainParams. The user
 * enters a username and the password twice, and picks a building in UserSelectBuildingActivity,
 * whose result fills the building fields. commit checks the input in order and sends the request
 * only when every check passes. A success reply for request type 5042 stores the returned user
 * info and closes UserBindNewActivity and the host activity. The error and failure handlers show a
 * message and hide the loading dialog.
 */
package cc.mc.mcf.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.RegistrationResponse;
import cc.mc.lib.utils.MD5;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.ui.activity.user.UserBindNewActivity;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserBindNewFragment extends BaseFragment {
	private static final String TAG = UserBindNewFragment.class
			.getSimpleName();

	/**
	 * Request code for the building picker; onActivityResult matches it to read the chosen
	 * building.
	 */
	public static final int USER_SELECT_BUILDING = 10001;

	@ViewInject(R.id.et_bind_new_username)
	EditText etBindNewUsername;
	@ViewInject(R.id.et_bind_new_pwd)
	EditText etBindNewPwd;
	@ViewInject(R.id.et_bind_new_rpwd)
	EditText etBindNewRpwd;
	@ViewInject(R.id.tv_bind_new_building)
	TextView tvBindNewBuilding;
	@ViewInject(R.id.btn_bind_new_commit)
	Button btnBindNewCommit;

	private String userName;
	private String userPwd;

	/**
	 * These fields stay 0 or null until a valid pick arrives in onActivityResult, and commit
	 * treats buildingId 0 as no building chosen.
	 */
	private int cityId;
	private int cityRegionId;
	private int buildingId;
	private String buildingName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initData();
		View view = inflater.inflate(R.layout.fragment_user_bind_new,
				container, false);
		ViewUtils.inject(this, view);

		initView();
		return view;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	@OnClick({ R.id.btn_bind_new_commit, R.id.tv_bind_new_building })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bind_new_building: {
			Intent intent = new Intent(mActivity,
					UserSelectBuildingActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult.
			startActivityForResult(intent, USER_SELECT_BUILDING);
			break;
		}
		case R.id.btn_bind_new_commit:
			commit();
			break;
		}
	}

	private void commit() {
		// Appending "" turns the Editable into a String.
		userName = etBindNewUsername.getText() + "";
		userPwd = etBindNewPwd.getText() + "";
		String rpwd = etBindNewRpwd.getText() + "";
		// Checks stop at the first failure with a toast: empty fields first, then the StringUtils
		// format checks, then password equality, then the building.
		if (StringUtils.isEmpty(userName)) {
			Toaster.showShortToast("请填写用户名");
		} else if (StringUtils.isEmpty(userPwd)) {
			Toaster.showShortToast("请输入密码");
		} else if (StringUtils.isEmpty(rpwd)) {
			Toaster.showShortToast("请再次输入密码");
		} else if (!StringUtils.isFormatAccount(userName)) {
			Toaster.showShortToast("用户名输入格式不正确");
		} else if (!StringUtils.isFormatSecret(userPwd)) {
			Toaster.showShortToast("密码输入格式不正确");
		} else if (!userPwd.equals(rpwd)) {
			Toaster.showShortToast("两次输入的密码不同");
		} else if (buildingId == 0) {
			Toaster.showShortToast("请填写正确的楼盘信息");
		} else {
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			UserInfoAction action = new UserInfoAction(mActivity, this);
			// Only the MD5 of the password is sent, along with the building fields and the
			// third-party id, nickname, avatar URL and login type from MainParams.
			action.sendBindNewUserRequest(userName, cityId, cityRegionId,
					buildingId, buildingName, MD5.encode(userPwd),
					MainParams.getThirduniqueId(), MainParams.getNickName(),
					MainParams.getAvatorurl(), MainParams.getThirdLoginType());
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// The dialog is hidden before the reply is read, whatever the request type.
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		RegistrationResponse registrationResponse = (RegistrationResponse) request
				.getResponse(requestType);
		switch (requestType) {
		case 5042:
			// Saves the returned basic user info with 0 as the second argument, then closes both
			// screens.
			MainParams.setUserInformation(registrationResponse.getBody()
					.getUserBasicInfo(), 0);

			Toaster.showShortToast("绑定成功");
			// 销毁当前Activity
			AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
			mActivity.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);

		String errorMsg = responseStatus.getErrors().get(0).getMessage();
		if (errorMsg.contains("|")) {
			// Keeps only the text after the first "|", so "E2|用户名已存在" becomes "用户名已存在".
			errorMsg = errorMsg.split("\\|", -1)[1];
		}
		Toaster.showShortToast(errorMsg);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		Toaster.showShortToast(errorMsg);
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored, and any earlier selection stays in place.
		if (null != data) {
			switch (requestCode) {
			case USER_SELECT_BUILDING:
				if (resultCode == Activity.RESULT_OK) {
					BuildingBriefInfo buildingBriefInfo = (BuildingBriefInfo) data
							.getSerializableExtra("SELECT_BUILDING_RESULT");
					// All three ids must be non-zero. A result with, say, cityRegionId 0 only
					// shows a toast and keeps the previous selection.
					if (buildingBriefInfo.getCityId() != 0
							&& buildingBriefInfo.getCityRegionId() != 0
							&& buildingBriefInfo.getBuildingId() != 0) {
						cityId = buildingBriefInfo.getCityId();
						cityRegionId = buildingBriefInfo.getCityRegionId();
						buildingId = buildingBriefInfo.getBuildingId();
						buildingName = buildingBriefInfo.getBuildingName();

						// The label shows the chosen name, while the ids behind it are what commit
						// sends.
						tvBindNewBuilding.setText(buildingName);

					} else {
						Toaster.showShortToast("选择楼盘信息有误");
					}
				}
				break;
			}
		}

	}
}
