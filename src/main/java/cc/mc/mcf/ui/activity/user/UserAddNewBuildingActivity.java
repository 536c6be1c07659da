/*
 * Lets the user create a new building entry and returns it to the calling activity. The flow has
 * three steps. clickSelectCity opens UserSelectCityActivity, and onActivityResult stores the
 * chosen city and region ids and names in fields. addBuilding checks the name and those ids, shows
 * the loading dialog and sends the create request through UserInfoAction. The three HTTP callbacks
 * then close the dialog. On success the new building is packed as a BuildingBriefInfo under
 * ADD_BUILDING_RESULT with RESULT_OK, and the activity finishes.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.mcoin.BaseMcoinActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 创建新楼盘
 *
 */
public class UserAddNewBuildingActivity extends BaseMcoinActivity {

    private static final String TAG = "UserAddNewBuildingActivity";

    @ViewInject(R.id.et_input_building)
    EditText etBuilding;

    @ViewInject(R.id.tv_add_building)
    TextView tvAddBuilding;

    @ViewInject(R.id.tv_select_city)
    TextView tvSelectCity;

    /**
     * Fixed source value passed as the eleventh argument of sendCreateBuildingInfo on every create
     * request.
     */
    private static final int SOURCE_TYPE = 2;
    private static final int SELECT_CITY_REQUEST = 10001;

    /**
     * The city and region ids stay 0 until a valid pick arrives in onActivityResult, and
     * addBuilding treats 0 as "nothing chosen".
     */
    private int cityId;
    private int cityRegionId;

    private String cityName;
    private String cityRegionName;

    private String cityInfoName;

    /**
     * Extra key under which the caller finds the created BuildingBriefInfo in the result Intent.
     */
    public static final String ADD_BUILDING_RESULT = "ADD_BUILDING_RESULT";


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.user_add_building)
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleBarBackgroundResource(R.color.global_orange)
                .setTitleColor(R.color.white);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_new_building;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void httpSuccessHandler(BaseAction action, int requestType) {
        super.httpSuccessHandler(action, requestType);
        // The loading dialog shown in addBuilding is closed first for every request type,
        // including ones the switch ignores.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5041:
                Toaster.showShortToast("创建楼盘成功");
                // The id comes from the server response. The name is read again from the input
                // field at this moment, not taken from the value that was sent, and the city
                // fields are the ones stored at selection time.
                int mId = ((UserInfoAction) action).getCreateBuildingId();
                BuildingBriefInfo buildingBriefInfo = new BuildingBriefInfo(mId, etBuilding.getText().toString(), cityId, cityName, cityRegionId, cityRegionName);

                Intent intent = new Intent();
                intent.putExtra(ADD_BUILDING_RESULT, buildingBriefInfo);
                // The result is set before finish() so that the caller's onActivityResult receives
                // RESULT_OK together with the building extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus error, int requestType) {
        super.httpErrorHandler(error, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        try {
            // Shows only the text after the first '|' of the first error message, e.g. "code|text"
            // shows "text". With no '|' or no error, the exception is caught and a generic failure
            // toast appears.
            Toaster.showShortToast(error.getErrors().get(0).getMessage().split("\\|")[1]);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.showShortToast("创建楼盘失败");
        }
    }

    @Override
    public void httpFailedHandler(String desc, int requestType, int ret) {
        super.httpFailedHandler(desc, requestType, ret);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        Toaster.showShortToast("创建楼盘失败");
    }

    @OnClick(R.id.tv_add_building)
    public void addBuilding(View v) {
        // Appending "" turns the field's Editable into a String.
        String buildingName = etBuilding.getText() + "";
        if (StringUtils.isEmpty(buildingName)) {
            Toaster.showShortToast("请输入楼盘名");
        } else if (cityId == 0 || cityRegionId == 0) {
            Toaster.showShortToast("选择城市信息有误");
        } else {
            // The dialog opened here is closed only by one of the three HTTP callbacks above.
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            UserInfoAction mCreateBuildingAction = new UserInfoAction(mActivity, this);
            // Besides the name and city data, the request passes true, 0 and three empty strings,
            // then SOURCE_TYPE and the id from MainParams. Its response comes back through
            // httpSuccessHandler, httpErrorHandler or httpFailedHandler.
            mCreateBuildingAction.sendCreateBuildingInfo(buildingName, cityId, cityName, cityRegionId, cityRegionName, true, 0, "", "", "", SOURCE_TYPE, MainParams.getId());

        }
    }

    @OnClick(R.id.ll_select_city)
    public void clickSelectCity(View v) {
        Intent intent = new Intent(mActivity, UserSelectCityActivity.class);
        // SELECT_CITY_REQUEST lets onActivityResult tell this picker's result apart from any other
        // result.
        startActivityForResult(intent, SELECT_CITY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When no Intent comes back, nothing changes, so an earlier selection and its text stay in
        // place.
        if (data != null) {
            if (requestCode == SELECT_CITY_REQUEST && resultCode == RESULT_OK) {
                BaseModel cityNameBean = (BaseModel) data.getSerializableExtra("CITY");
                BaseModel cityRegionNameBean = (BaseModel) data.getSerializableExtra("CITY_REGEGION");
                // Both beans must be present. Otherwise the previous ids and names are kept, and
                // only the error toast appears.
                if (cityNameBean != null && cityRegionNameBean != null) {
                    cityId = cityNameBean.getId();
                    cityRegionId = cityRegionNameBean.getId();
                    cityName = cityNameBean.getName();
                    cityRegionName = cityRegionNameBean.getName();

                    // Example: city "A" and region "B" are shown as "A  B", separated by two
                    // spaces.
                    cityInfoName = cityNameBean.getName() + "  " + cityRegionNameBean.getName();
                    tvSelectCity.setText(cityInfoName);
                } else {
                    Toaster.showShortToast("选择城市信息有误");
                }
            }
        }

    }
}
