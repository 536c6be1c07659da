/*
 * Lets the user pick any number of regions of the current city from a list loaded from the server,
 * and returns the checked ones under AREA_RESULT. onCreate binds the adapter and sends the
 * request. httpSuccessHandler stores the regions in constanctInfoList, runs initData to pre-check
 * those whose ids came in the "select_area_data" extra, then refreshes the adapter. Row clicks,
 * the select-all row, reset and confirm all act on that same list, and selectAll mirrors whether
 * every entry is checked.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.GetCityRegionListResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.McAdapter;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于选择工作范围
 *
 */
public class TugouSelectAreaActivity extends TitleBarActivity {

    private static final String TAG = "TugouSelectAreaActivity";
    @ViewInject(R.id.bt_sure)
    Button btnSure;
    Context context = this;
    /**
     * Regions from the server; the adapter shows this list, and click positions index straight
     * into it, so rows must stay in this order.
     */
    List<BaseModel> constanctInfoList= new ArrayList<>();
    /**
     * Earlier selection passed in by the caller; only its ids are read, to pre-check matching
     * regions.
     */
    List<BaseModel> initListData = new ArrayList<>();
    private GeneralAction generalAction;
    @ViewInject(R.id.lv_area)
    ListView lvSpace;
    LvSpaceAdapter spaceAdapter;
    @ViewInject(R.id.iv_select_all)
    ImageView ivSelectAll;
    /**
     * True only when every region is checked; setAllSelectStatus draws the select-all icon from
     * it.
     */
    private boolean selectAll = false;
    public static final String AREA_RESULT = "arearesult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is bound before the request goes out, so the success handler only has to
        // call update.
        spaceAdapter = new LvSpaceAdapter(context,
                R.layout.lv_tugou_area_item);
        lvSpace.setAdapter(spaceAdapter);
        initLvDataFromServer();
    }

    /**
     * 联网获取服务器上的地区信息
     */
    public void initLvDataFromServer() {
        generalAction = new GeneralAction(mActivity, this);
        // The loading dialog shown here is hidden again by the success, error and failure
        // handlers.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        generalAction.sendGetCityRegionList(MainParams.getCityId());
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        GetCityRegionListResponse getCityRegionListResponse = (GetCityRegionListResponse) request
                .getResponse(requestType);
        constanctInfoList = getCityRegionListResponse.getBody()
                .getCityRegionInfoList();
        // A missing list becomes empty so that initData and the click handlers can loop over it
        // without null checks.
        if (constanctInfoList == null) {
            constanctInfoList = new ArrayList<>();
        }
        //constanctInfoList初始化已经完成
        initData();

        if (constanctInfoList != null) {
            spaceAdapter.update(constanctInfoList);
        }
    }


    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Only a message containing "|" is shown, as the text after the first bar: "E1|Busy" shows
        // "Busy". A message without a bar shows no toast.
        String errorMessage = responseStatus.getErrors().get(0).getMessage();
        if (!StringUtils.isBlank(errorMessage)) {
            if (errorMessage.contains("|")) {
                // Limit -1 keeps trailing empty pieces, so "E1|" still has index 1 and shows an
                // empty toast.
                String message = errorMessage.split("\\|", -1)[1];
                Toaster.showShortToast(message);
            }
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    class LvSpaceAdapter extends McAdapter<BaseModel> {
        public LvSpaceAdapter(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void designView(int position, View convertView,
                               BaseModel item) {
            TextView tvArea = (TextView) convertView
                    .findViewById(R.id.tv_area);
            ImageView ivCheck = (ImageView) convertView
                    .findViewById(R.id.iv_area);
            tvArea.setText(item.getName());
            // A checked row shows the checkbox drawable; an unchecked one gets a transparent
            // background.
            if (item.isCheck()) {
                ivCheck.setBackgroundResource(R.drawable.checkbox_ischeck);
            } else {
                ivCheck.setBackgroundResource(android.R.color.transparent);
            }

            convertView.setTag(position);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitleBarTheme(R.color.white, R.drawable.back_tugou,
                R.color.home_tugou, R.string.tu_gou_buy_where);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @OnItemClick(R.id.lv_area)
    public void lvItemClickListener(AdapterView<?> parent, View view,
                                    int position, long id) {
        // Toggles the tapped region, then rescans every entry, because any single change can make
        // or break "all selected".
        BaseModel beanInfo = constanctInfoList.get(position);
        if (beanInfo.isCheck()) {
            beanInfo.setIsCheck(false);
        } else {
            beanInfo.setIsCheck(true);
        }

        // 判断是否全选
        selectAll = true;
        for (BaseModel selectBeanInfo : constanctInfoList) {
            if (!selectBeanInfo.isCheck()) {
                selectAll = false;
            }
        }
        setAllSelectStatus();
        // The checked flags live on the list items, so updating the adapter with the same list
        // redraws the checkmarks.
        spaceAdapter.update(constanctInfoList);
    }

    public void setAllSelectStatus() {
        if (selectAll) {
            ivSelectAll.setBackgroundResource(R.drawable.check_all_select);
        } else {
            ivSelectAll.setBackgroundResource(R.drawable.check_all_noselect);
        }
    }

    @OnClick({R.id.rl_select_all, R.id.bt_sure, R.id.bt_reset})
    public void btnSure(View view) {
        switch (view.getId()) {
            case R.id.rl_select_all:
                // Flips the flag and forces every region to match. With two of three checked,
                // selectAll is false, becomes true, and all three end up checked.
                selectAll = !selectAll;
                setAllSelectStatus();
                for (BaseModel beanInfo : constanctInfoList) {
                    beanInfo.setIsCheck(selectAll);
                }
                // The items are changed in place, so a notify is enough to redraw them.
                spaceAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_reset:
                selectAll = false;
                for (BaseModel beanInfo2 : constanctInfoList) {
                    beanInfo2.setIsCheck(false);
                }
                setAllSelectStatus();
                spaceAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_sure:
                // Confirm gathers the checked regions in list order; with nothing checked an empty
                // list is still returned with RESULT_OK.
                List<BaseModel> listBean = new ArrayList<>();
                for (BaseModel beanInfo : constanctInfoList) {
                    if (beanInfo.isCheck()) {
                        listBean.add(beanInfo);
                    }
                }
                Intent intent = new Intent();
                // The cast picks the Serializable overload of putExtra; ArrayList is Serializable.
                intent.putExtra(AREA_RESULT, (Serializable) listBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Runs only after constanctInfoList has been filled by the success handler, so the pre-checks
     * apply to server data.
     */
    @Override
    public void initData() {
        // The map serves as a set of previously chosen ids; its values are never read.
        Map<Integer, String> map = new HashMap<>();
        initListData = (ArrayList<BaseModel>) getIntent()
                .getSerializableExtra("select_area_data");
        //获得初始化的工作地点的列表，生成map
        if (null != initListData && 0 < initListData.size()) {
            for (BaseModel infoBean : initListData) {
                map.put(infoBean.getId(), "");
            }
        }

        //用map判断constanctInfoList的值
        if (constanctInfoList != null && constanctInfoList.size() > 0) {
            // Starts true and is cleared by any region not in the map. Earlier ids {3,5} and
            // server regions 3,5,7 check 3 and 5 and leave selectAll false. An empty server list
            // leaves selectAll unchanged.
            selectAll = true;
            for (BaseModel infoBean : constanctInfoList) {

                if (map.containsKey(infoBean.getId())) {
                    infoBean.setIsCheck(true);
                } else {
                    //只有全部有值时才为true
                    selectAll = false;
                    infoBean.setIsCheck(false);
                }
            }
        }
        setAllSelectStatus();
    }
}
