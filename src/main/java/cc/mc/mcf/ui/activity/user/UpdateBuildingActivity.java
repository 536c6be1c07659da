/*
 * Lets the user choose their housing estate and submit it as a profile update. Tapping the label
 * opens UserSelectBuildingActivity for a result. onActivityResult accepts the returned selection
 * only if its city, region and building ids are all non-zero, then stores those ids and shows the
 * name. Submit needs the label to have text. It then sends the stored ids with the user's token,
 * id and nickname through UserInfoAction. The success branch records the building's audit state in
 * MainParams and closes the screen.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 完善/修改用户的楼盘页面
 *
 */
public class UpdateBuildingActivity extends TitleBarActivity {
    private static final String TAG = "UpdateBuildingActivity";
    //"楼盘选择"
    @ViewInject(R.id.tv_update_building)
    TextView tvUpdateBuilding;

    //"提交楼盘信息"
    @ViewInject(R.id.btn_update_building_commit)
    Button btnUpdateBuildingCommit;

    /**
     * These four are written only together, by onActivityResult, after a selection passes the
     * non-zero id check. Until then the ids are 0 and buildingBriefInfo is null.
     */
    private int cityId;//选中的城市id
    private int cityRegionId;//选中的区域id
    private int buildingId;//选中的楼盘id
    private BuildingBriefInfo buildingBriefInfo;//选中的楼盘实例对象


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setTitle("完善楼盘")
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.tugou_basic_parameter_value);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_user_building;
    }

    @Override
    protected String getName() {
        return TAG;
    }


    @OnClick({R.id.tv_update_building, R.id.btn_update_building_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_building:
                Intent intent = new Intent(mActivity, UserSelectBuildingActivity.class);
                // Request code 10001 is the value onActivityResult checks for before it reads the
                // selection.
                startActivityForResult(intent, 10001);
                break;
            case R.id.btn_update_building_commit:
                // The label text is used as the sign that a selection was made. In the shown code
                // it is written only after a valid selection.
                if (TextUtils.isEmpty(tvUpdateBuilding.getText().toString())){
                    Toaster.showShortToast("请先选择楼盘");
                    return;
                }

                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                new UserInfoAction(mActivity, UpdateBuildingActivity.this).sendUpdateUserInfoRequest(
                        MainParams.getTokenInfo(), MainParams.getId(), cityId, cityRegionId, buildingId, MainParams.getNickName(), 1, false);
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5040:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                //更改用户的楼盘状态
                MainParams.putBuildingStatus(buildingBriefInfo.getIsAudited() == 1 ? UserBasicInfo.BuildingStatus.SUCCESS.intValue() : UserBasicInfo.BuildingStatus.REVIEW.intValue());
                finish();
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5040:
                Toaster.showShortToast("提交失败");
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // The first error message is shown, trimmed to the text after its first "|" if it has one.
        // For example, "E2|Already bound" gives "Already bound".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取楼盘选择页面回传的结果，设置到页面上，并保存到本地变量中
        if (data != null && requestCode == 10001
                && resultCode == Activity.RESULT_OK) {
            // The selection is stored only after it passes validation.
            BuildingBriefInfo selected = (BuildingBriefInfo) data
                    .getSerializableExtra("SELECT_BUILDING_RESULT");

            // A single zero id rejects the whole selection. For example, city 12 with region 0
            // shows the toast and keeps the previous values.
            if (selected.getCityId() == 0 || selected.getCityRegionId() == 0 || selected.getBuildingId() == 0) {
                Toaster.showShortToast("选择楼盘信息有误");
            } else {
                buildingBriefInfo = selected;
                cityId = buildingBriefInfo.getCityId();
                cityRegionId = buildingBriefInfo.getCityRegionId();
                buildingId = buildingBriefInfo.getBuildingId();
                tvUpdateBuilding.setText(buildingBriefInfo.getBuildingName());
            }
        }
    }
}
