/*
 * Collects an account name, a password with its confirmation and a chosen building, then asks the
 * server to create a new account linked to the third-party login details kept in MainParams.
 * Tapping the building row opens a picker activity, and its result fills cityId, cityRegionId,
 * buildingId and buildingName. commit() validates the form and sends the bind request only after a
 * building has been picked. On success the returned user info is stored and both this activity and
 * UserBindNewActivity are closed; the error and failure handlers show a message and dismiss the
 * loading dialog that commit() opened.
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

public class CustomBindingNewUserFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult for the building picker and matched again in
     * onActivityResult.
     */
    public static final int USER_SELECT_BUILDING = 10001;
    @ViewInject(R.id.et_bind_new_username_custom)
    EditText etBindNewUsername;
    @ViewInject(R.id.et_bind_new_pwd_custom)
    EditText etBindNewPwd;
    @ViewInject(R.id.et_bind_new_rpwd_custom)
    EditText etBindNewRpwd;
    @ViewInject(R.id.tv_bind_new_building_custom)
    TextView tvBindNewBuilding;
    @ViewInject(R.id.btn_bind_new_commit_custom)
    Button btnBindNewCommit;

    private static final String TAG = "CustomBindingNewUserFragment";

    private String userName;
    private String userPwd;
    /**
     * The location fields keep their int default of 0 until onActivityResult accepts a picked
     * building; commit() reads buildingId 0 as "no building chosen".
     */
    private int cityId;
    private int cityRegionId;
    private String buildingName;
    private int buildingId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        View view = inflater.inflate(R.layout.fragment_custom_binding, container, false);
        // Binds the @ViewInject fields and registers the @OnClick handler; the view fields are
        // null before this call.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    @OnClick({R.id.btn_bind_new_commit_custom, R.id.tv_bind_new_building_custom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_new_building_custom:
                Intent intent = new Intent(mActivity, UserSelectBuildingActivity.class);
                startActivityForResult(intent, USER_SELECT_BUILDING);
                break;
            case R.id.btn_bind_new_commit_custom:
                commit();
                break;
        }
    }

    private void commit() {
        // Concatenating with "" turns each Editable into a String; no trimming is done, so leading
        // or trailing spaces stay in the values that are checked and sent.
        userName = "" + etBindNewUsername.getText();
        userPwd = "" + etBindNewPwd.getText();
        String rpwd = "" + etBindNewRpwd.getText();

        // Checks run in a fixed order and stop at the first failure, which shows a single prompt:
        // empty fields first, then format checks, then the password match, then the building. For
        // example, a valid name with mismatched passwords and no building reports only the
        // mismatch.
        if (StringUtils.isEmpty(userName)) {
            Toaster.showShortToast("请填写账号");
        } else if (StringUtils.isEmpty(userPwd)) {
            Toaster.showShortToast("请输入密码");
        } else if (StringUtils.isEmpty(rpwd)) {
            Toaster.showShortToast("请再次输入密码");
        } else if (!StringUtils.isFormatAccount(userName)) {
            Toaster.showShortToast("账号输入格式不正确");
        } else if (!StringUtils.isFormatSecret(userPwd)) {
            Toaster.showShortToast("密码输入格式不正确");
        } else if (!userPwd.equals(rpwd)) {
            Toaster.showShortToast("两次输入的密码不同");
        } else if (buildingId == 0) {
            Toaster.showShortToast("请填写正确的楼盘信息");
        } else {
            // The loading dialog stays up until one of the three HTTP handlers below hides it.
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            // Only the MD5 hash of the password is sent, while the comparison with the repeated
            // entry above uses the plain text.
            new UserInfoAction(mActivity, this).sendBindNewUserRequest(userName, cityId, cityRegionId, buildingId, buildingName, MD5.encode(userPwd), MainParams.getThirduniqueId(),
                    MainParams.getNickName(), MainParams.getAvatorurl(), MainParams.getThirdLoginType());
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction baseAction, int requestCode) {
        super.httpSuccessHandler(baseAction, requestCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // The response is cast before the switch, so it is read as a RegistrationResponse for any
        // request code this fragment receives.
        RegistrationResponse registrationResponse = (RegistrationResponse) baseAction.getResponse(requestCode);
        switch (requestCode) {
            // Only this request code is acted on; any other code just hides the dialog.
            case 5042:
                MainParams.setUserInformation(registrationResponse.getBody().getUserBasicInfo(), 0);
                Toaster.showShortToast("绑定成功");
                // Finishes the host activity, then asks AppManager to close UserBindNewActivity as
                // well, so the user leaves the whole binding flow.
                mActivity.finish();
                AppManager.getAppManager().finishActivity(UserBindNewActivity.class);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
        super.httpErrorHandler(responseStatus, requestCode);
        // Only the first error's message is used. If it contains a pipe, the text after the first
        // pipe replaces it: "E1|Bad name" gives "Bad name", "A|B|C" gives "B", and "A|" gives an
        // empty string because split with limit -1 keeps trailing empty parts.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            String[] strings = errorMsg.split("\\|", -1);
            errorMsg = strings[1];
        }
        Toaster.showShortToast(errorMsg);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpFailedHandler(String errorString, int type, int statusCode) {
        super.httpFailedHandler(errorString, type, statusCode);
        Toaster.showShortToast(errorString);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as backing out of the picker, is ignored and leaves the
        // earlier selection in place.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case USER_SELECT_BUILDING:// 选择楼盘界面返回
                if (resultCode == Activity.RESULT_OK) {
                    BuildingBriefInfo buildingBriefInfo = (BuildingBriefInfo) data.getSerializableExtra("SELECT_BUILDING_RESULT");
                    // The selection is accepted only when the city, region and building ids are
                    // all non-zero. Otherwise the previous values are kept and an error prompt is
                    // shown, so commit() still sees the last valid buildingId.
                    if (buildingBriefInfo.getCityId() != 0 && buildingBriefInfo.getCityRegionId() != 0
                            && buildingBriefInfo.getBuildingId() != 0) {
                        cityId = buildingBriefInfo.getCityId();
                        cityRegionId = buildingBriefInfo.getCityRegionId();
                        buildingId = buildingBriefInfo.getBuildingId();
                        buildingName = buildingBriefInfo.getBuildingName();
                        tvBindNewBuilding.setText(buildingName);
                    } else {
                        Toaster.showShortToast("选择楼盘信息有误");
                    }
                }
                break;
        }
    }
}
