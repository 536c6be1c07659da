/*
 * A popup that collects a building name and a three-level location chosen on a CityPicker, then
 * asks the server to create that building. Three panes share the window (the button row, the
 * picker and a loading image), and each click or network callback sets their visibility so that,
 * in the usual flow, only one shows. The first tap on the city row fetches the province list
 * through GeneralAction and caches it. Confirm needs both a name and a confirmed picker selection
 * before it sends the create request through UserInfoAction. The created building is then handed
 * either to the register screen or back to the calling activity as its result.
 */
package cc.mc.mcf.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.mc.lib.model.general.CityInfo;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetCityAndCityRegionsV2Response;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.user.UserRegisterActivity;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * Passes itself as the ActivityHandler to both network actions, so their results arrive in the
 * http*Handler methods below.
 */
public class SelectCityPop extends PopupWindow implements ActivityHandler {

    @ViewInject(R.id.tv_pop_select_cancle)
    TextView tvPopSelectCancle;

    @ViewInject(R.id.tv_pop_select_confirm)
    TextView tvPopSelectConfirm;

    @ViewInject(R.id.tv_pop_select_picker_cancle)
    TextView tvPopSelectPickerCancle;

    @ViewInject(R.id.tv_pop_select_picker_confirm)
    TextView tvPopSelectPickerConfirm;

    @ViewInject(R.id.ll_pop_select_building)
    LinearLayout llPopSelectBuilding;

    @ViewInject(R.id.ll_pop_select_city)
    LinearLayout llPopSelectCity;

    @ViewInject(R.id.picker_pop_select_picker_city)
    CityPicker pickerPopSelectPickerCity;

    @ViewInject(R.id.et_pop_select_building)
    EditText etPopSelectBuilding;

    private Activity mActivity;

    /**
     * Stays null until a city-list request succeeds, so it works as a cache: later taps on the
     * city row show the picker without fetching again.
     */
    private List<CityInfo> provinceList;
    /**
     * Set together with selectedStrs only by the picker's confirm button; a non-null value is what
     * counts as "city chosen". Indices 0 to 2 are shown, but only 1 and 2 are sent to the server.
     */
    private int[] selectedIds;
    private String[] selectedStrs;

    @ViewInject(R.id.ll_pop_select_buttons)
    LinearLayout llPopSelectButtons;
    @ViewInject(R.id.iv_pop_select_loading)
    ImageView ivPopSelectLoading;
    @ViewInject(R.id.ll_pop_select_picker)
    LinearLayout llPopSelectPicker;

    @ViewInject(R.id.tv_pop_selected_city)
    TextView tvPopSelectedCity;

    /**
     * 构造函数，渲染xml
     *
     * @param context
     */
    public SelectCityPop(Activity context) {
        super(context);
        mActivity = context;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_select_city, null);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setWindowLayoutMode(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Fills the @ViewInject fields and binds onClick to the ids in its @OnClick list, so it
        // must run after the layout is inflated.
        ViewUtils.inject(this, view);

        llPopSelectButtons = (LinearLayout) view.findViewById(R.id.ll_pop_select_buttons);
        llPopSelectPicker = (LinearLayout) view.findViewById(R.id.ll_pop_select_picker);
        ivPopSelectLoading = (ImageView) view.findViewById(R.id.iv_pop_select_loading);
        tvPopSelectedCity = (TextView) view.findViewById(R.id.tv_pop_selected_city);

        // Starts with only the button row visible.
        llPopSelectButtons.setVisibility(View.VISIBLE);
        llPopSelectPicker.setVisibility(View.GONE);
        ivPopSelectLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_pop_select_cancle, R.id.tv_pop_select_confirm, R.id.tv_pop_select_picker_confirm, R.id
            .tv_pop_select_picker_cancle, R.id.ll_pop_select_city, R.id.et_pop_select_building})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_select_cancle:
                this.dismiss();
                break;
            case R.id.tv_pop_select_confirm:
                String name = etPopSelectBuilding.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toaster.showShortToast("请先填写楼盘名");
                } else {
                    // Checked only after the name, so an empty name is reported first even when no
                    // city is chosen.
                    if (selectedIds == null) {
                        Toaster.showShortToast("请先选择城市");
                    } else {
                        // Hides both panes and shows only the loading image; the success or
                        // failure callbacks restore the panes.
                        llPopSelectButtons.setVisibility(View.GONE);
                        llPopSelectPicker.setVisibility(View.GONE);
                        ivPopSelectLoading.setVisibility(View.VISIBLE);

                        UserInfoAction action = new UserInfoAction(mActivity, this);
                        action.sendCreateBuildingInfo(name, selectedIds[1], selectedStrs[1],
                                selectedIds[2], selectedStrs[2], true, 0, "", "", "",
                                2, MainParams.getId());
                    }
                }
                break;
            case R.id.ll_pop_select_city:
                llPopSelectButtons.setVisibility(View.GONE);

                // Null means the list was never fetched or every fetch failed, so a retry is
                // simply another tap on this row.
                if (provinceList == null) {
                    ivPopSelectLoading.setVisibility(View.VISIBLE);
                    llPopSelectPicker.setVisibility(View.GONE);

                    GeneralAction action = new GeneralAction(mActivity, this);
                    action.sendGetCityAndCityRegionsV2();
                } else {
                    ivPopSelectLoading.setVisibility(View.GONE);
                    llPopSelectPicker.setVisibility(View.VISIBLE);
                }

                // Closes the soft keyboard opened by the building name field so it does not cover
                // the picker.
                KeyBoardUtils.hideKeyBoard(mActivity, etPopSelectBuilding);
                break;
            case R.id.tv_pop_select_picker_confirm:
                // Overwrites any earlier choice; the picker's cancel button below keeps the
                // earlier choice.
                selectedStrs = pickerPopSelectPickerCity.getSelectStrs();
                selectedIds = pickerPopSelectPickerCity.getSelectedIds();
                // Joins the three names with no separator, so A, B and C display as "ABC".
                tvPopSelectedCity.setText(selectedStrs[0] + selectedStrs[1] + selectedStrs[2]);

                llPopSelectButtons.setVisibility(View.VISIBLE);
                llPopSelectPicker.setVisibility(View.GONE);
                ivPopSelectLoading.setVisibility(View.GONE);
                break;
            case R.id.tv_pop_select_picker_cancle:
                llPopSelectButtons.setVisibility(View.VISIBLE);
                llPopSelectPicker.setVisibility(View.GONE);
                ivPopSelectLoading.setVisibility(View.GONE);
                break;
            case R.id.et_pop_select_building:
                // Only closes the picker; the button row keeps whatever visibility it had.
                llPopSelectPicker.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The loading image is the only progress display here, so these four hooks do nothing.
     */
    @Override
    public void httpShowDailogHandler(int requestType) {

    }

    @Override
    public void httpHideDailogHandler(int requestType) {

    }

    @Override
    public void httpStartHandler() {

    }

    @Override
    public void httpLoadHandler(int requestType, long total, long current) {

    }

    @Override
    public void httpSuccessHandler(BaseAction action, int requestCode) {
        switch (requestCode) {
            case 5121: // 获取城市列表
                // City list arrived: the picker replaces the loading image and is then filled with
                // the province data.
                llPopSelectButtons.setVisibility(View.GONE);
                ivPopSelectLoading.setVisibility(View.GONE);
                llPopSelectPicker.setVisibility(View.VISIBLE);

                GetCityAndCityRegionsV2Response response = (GetCityAndCityRegionsV2Response) action
                        .getResponse(requestCode);
                provinceList = response.getBody().getProvinceList();

                pickerPopSelectPickerCity.setProvinceData(provinceList);
                break;
            case 5041: // 创建楼盘
                // Dismissing first is harmless because the fields read below still hold the
                // entered name and selection.
                this.dismiss();

                UserInfoAction userInfoAction = (UserInfoAction) action;
                int id = userInfoAction.getCreateBuildingId();
                // Built from the name field and the stored selection, which is why it must be read
                // before the field is cleared two lines down.
                BuildingBriefInfo briefInfo = new BuildingBriefInfo(id, etPopSelectBuilding.getText()
                        .toString(), selectedIds[1], selectedStrs[1], selectedIds[2], selectedStrs[2]);
                Intent intent = new Intent();
                intent.putExtra("SELECT_BUILDING_RESULT", briefInfo);
                // Clears the name and the shown city so a reopened popup starts blank, while
                // selectedIds and selectedStrs keep the previous choice, which still passes the
                // confirm check.
                etPopSelectBuilding.setText("");
                tvPopSelectedCity.setText("");

                // When not logged in, the building goes to the register screen and this popup's
                // panes are reset. When logged in, it becomes the calling activity's result and
                // that activity finishes.
                if (!MainParams.getIsLogin()) {
                    ivPopSelectLoading.setVisibility(View.GONE);
                    llPopSelectButtons.setVisibility(View.VISIBLE);

                    intent.setClass(mActivity, UserRegisterActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestCode, int errorCode) {
        // Any failure returns to the button row, whichever request it was.
        llPopSelectButtons.setVisibility(View.VISIBLE);
        llPopSelectPicker.setVisibility(View.GONE);
        ivPopSelectLoading.setVisibility(View.GONE);

        switch (requestCode) {
            case 5121:
                Toaster.showShortToast("获取城市列表失败，请重试");
                break;
            case 5041:
                Toaster.showShortToast("新建楼盘失败，请重试");
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
        llPopSelectButtons.setVisibility(View.VISIBLE);
        ivPopSelectLoading.setVisibility(View.GONE);
        llPopSelectPicker.setVisibility(View.GONE);

        // Shows the first error's message. If it contains "|", only the piece after the first "|"
        // is shown, e.g. "E1|Name taken|x" shows "Name taken".
        String errorStr = responseStatus.getErrors().get(0).getMessage();

        if (errorStr.contains("|")) {
            errorStr = errorStr.split("\\|", -1)[1];
        }

        Toaster.showShortToast(errorStr);
    }
}
