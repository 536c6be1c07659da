/*
 * Lets the user edit one profile field, chosen by an integer type from the launching intent. Text
 * types use the editor and commit button. List types 3 and 4 hide the editor, load constant
 * options from the server, and submit as soon as a row is tapped. Both paths send the same update
 * request with the token, id, city, region and building from MainParams. On success the screen
 * returns the edited display text as "userUpdateTextInfo" with RESULT_OK. The field value is
 * shared: it starts as the text from the intent, then holds the committed text or the chosen
 * remark, and it also decides which rows show a checkmark.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.general.ConstanctInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetTableConstantResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 类说明：修改昵称、地址、户型、装修风格、房屋面积、装修公司
 */

public class UserUpdateDetailedActivity extends TitleBarActivity {
    private final static String TAG = "UserUpdateDetailedActivity";
    @ViewInject(R.id.et_update_user_info)
    EditText etUpdateUserInfo;
    @ViewInject(R.id.tv_update_user_info_commit)
    TextView tvUpdateUserInfoCommit;
    @ViewInject(R.id.lv_update_user_info)
    ListView lvUpdateUserInfo;
    @ViewInject(R.id.ll_update_user_info)
    LinearLayout llUpdateUserInfo;
    @ViewInject(R.id.tv_update_user_info_area)
    TextView tvUpdateUserInfoArea;
    /**
     * Field selector read from "updateUserInfoType": 1 nickname, 2 address, 3 house layout, 4
     * decoration style, 5 house area and 6 decoration company, matching the hints and requests set
     * in initView; when the extra is absent it is 0, which leaves the plain editor with no hint.
     */
    private int updateType;
    /**
     * Options returned by the constants request; only set for types 3 and 4, and indexed by list
     * position in onItemClick.
     */
    private List<ConstanctInfo> constanctInfos;
    private String titleBarTitle;
    /**
     * Text shown and returned to the caller: the starting text from the intent, then the committed
     * editor text or the remark of the chosen option; the adapter compares each row against it to
     * draw checkmarks.
     */
    private String value;
    private HouseTypeAdapter mHouseTypeAdapter;
    private UserInfoAction mUserInfoAction;
    private GeneralAction generalAction;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_update_detailed;
    }

    @Override
    protected void initData() {
        super.initData();
        mUserInfoAction = new UserInfoAction(mActivity, this);
        generalAction = new GeneralAction(mActivity, this);
        updateType = getIntent().getIntExtra("updateUserInfoType", 0);
        // The same key is written back with the result in httpSuccessHandler, so the caller reads
        // the new text under the key it sent.
        value = getIntent().getStringExtra("userUpdateTextInfo");
        titleBarTitle = getIntent().getStringExtra("updateUserInfoTitle");
    }

    @Override
    protected void initView() {
        super.initView();
        etUpdateUserInfo.setText(value);
        switch (updateType) {
            case 1:
                etUpdateUserInfo.setHint("昵称");
                break;
            case 2:
                etUpdateUserInfo.setLines(3);
                etUpdateUserInfo.setHint("请输入详细地址");
                break;
            case 3:
                // List types swap the editor block for the list and hide the commit button,
                // because tapping a row submits by itself; the list stays empty until the 5072
                // branch of httpSuccessHandler sets its adapter.
                llUpdateUserInfo.setVisibility(View.GONE);
                lvUpdateUserInfo.setVisibility(View.VISIBLE);
                tvUpdateUserInfoCommit.setVisibility(View.GONE);
                //获取户型
                generalAction.sendGetTableConstantRequest("fz_building_layout", "building_type");
                break;
            case 4:
                llUpdateUserInfo.setVisibility(View.GONE);
                lvUpdateUserInfo.setVisibility(View.VISIBLE);
                tvUpdateUserInfoCommit.setVisibility(View.GONE);
                //获取装修风格
                generalAction.sendGetTableConstantRequest("xgt", "deco_style");
                break;
            case 5:
                // Numeric keypad with a decimal point and at most 10 characters; the number format
                // itself is only checked on commit by the pattern in onClick.
                etUpdateUserInfo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etUpdateUserInfo.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10)
                });
                tvUpdateUserInfoArea.setVisibility(View.VISIBLE);
                break;
            case 6:
                etUpdateUserInfo.setHint("装修公司");
                break;
            default:
                break;
        }
    }


    /**
     * Commit path for the editor types: empty text shows a toast naming the title; otherwise the
     * text becomes value and is sent as the new content for updateType, with the loading dialog
     * shown until one of the http handlers clears it.
     */
    @OnClick(R.id.tv_update_user_info_commit)
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(etUpdateUserInfo.getText().toString())) {
            Toaster.showShortToast("请输入" + titleBarTitle);
        } else {
            value = etUpdateUserInfo.getText().toString();
            if (updateType == 5) {
                // The pattern accepts a positive number without a leading zero, or a fraction
                // below one that is not all zeros: "120", "85.5" and "0.5" pass, while "0", "0.0",
                // "012" and "12." are rejected.
                Pattern phonePattern = Pattern.compile(
                        "^(?:[1-9][0-9]*(?:\\.[0-9]+)?|0\\.(?!0+$)[0-9]+)$"
                );
                if (!phonePattern.matcher(value).find()) {
                    Toaster.showShortToast("请输入正确的房屋面积");
                    return;
                }
            }
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            mUserInfoAction.sendUpdateUserInfoRequest(MainParams.getTokenInfo(), MainParams.getId(),
                    MainParams.getCityId(), MainParams.getCityRegionId(), MainParams.getBuildingId(), value, updateType, false);
        }
    }

    /**
     * Option path: the row's remark becomes value, so the caller gets display text back, while the
     * request carries the option's getValue(); the redraw moves the checkmark to the tapped row
     * before the request goes out.
     */
    @OnItemClick(R.id.lv_update_user_info)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        value = constanctInfos.get(position).getRemark();
        mHouseTypeAdapter.notifyDataSetChanged();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        mUserInfoAction.sendUpdateUserInfoRequest(MainParams.getTokenInfo(), MainParams.getId(),
                MainParams.getCityId(), MainParams.getCityRegionId(), MainParams.getBuildingId(), constanctInfos.get(position).getValue(), updateType, false);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The back icon is hidden and the right-hand "取消" text finishes without setting a result,
        // so the caller does not get RESULT_OK.
        getTitleBar().setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle(titleBarTitle)
                .setLeftIconVisibility(View.GONE)
                .setRightTextVisibility(View.VISIBLE)
                .setRightTextColor(R.color.home_user_profile)
                .setRightText("取消")
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5040:
                //修改用户信息
                Intent intent = new Intent();
                // For list types this is the remark, not the code that was sent to the server.
                intent.putExtra("userUpdateTextInfo", value);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 5072:
                // A new adapter is built on each response and reads value when it draws, so the
                // option matching the current text starts out checked.
                constanctInfos = ((GetTableConstantResponse) request.getResponse(requestType)).getBody()
                        .getConstanctInfoList();
                mHouseTypeAdapter = new HouseTypeAdapter(constanctInfos);
                lvUpdateUserInfo.setAdapter(mHouseTypeAdapter);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Only the first error is shown; if it contains a pipe, the part after the first pipe is
        // kept, e.g. "code|text|more" becomes "text".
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
        // Transport failures get a message built from the title, e.g. the title "昵称" gives
        // "修改昵称失败".
        Toaster.showShortToast("修改" + titleBarTitle + "失败");
    }

    /**
     * Lists the fetched options by remark and marks a row checked when value contains its remark
     * as a substring; item ids are just positions.
     */
    private class HouseTypeAdapter extends BaseAdapter {
        private List<ConstanctInfo> constanctInfos;

        public HouseTypeAdapter(List<ConstanctInfo> constanctInfos) {
            this.constanctInfos = constanctInfos;
        }

        @Override
        public int getCount() {
            return constanctInfos.size();
        }

        @Override
        public ConstanctInfo getItem(int position) {
            return constanctInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row recycling: a new row is inflated and injected once, and a reused row takes its
            // holder back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_update_user_house, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvTypeName.setText(getItem(position).getRemark());
            if (value.contains(getItem(position).getRemark())) {
                viewHolder.ivTypeStatus.setImageResource(R.drawable.select_goods_checked);
            } else {
                viewHolder.ivTypeStatus.setImageResource(R.drawable.select_goods_unchecked);
            }
            return convertView;
        }
    }

    /**
     * Holds a row's views, filled by xUtils injection in getView.
     */
    static class ViewHolder {
        @ViewInject(R.id.iv_update_house_status)
        ImageView ivTypeStatus;
        @ViewInject(R.id.tv_update_house_name)
        TextView tvTypeName;
    }
}
