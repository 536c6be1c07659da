/*
 * Hosts the order tabs, made of a ViewPager fed by MCoinOrderPageAdapter under a
 * PagerSlidingTabStrip, and holds one order list fetched here. Each fetch (initSendHttpRequest,
 * refreshView, onRefresh) asks OrderAction for page 1, with a loading dialog toggled by the http
 * dialog hooks. The reply replaces orderInfoModels, and the whole list is posted on the default
 * EventBus. When a single changed order is posted, onEventMainThread edits the local list and
 * posts it again, so subscribers stay in step without a new request.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.mc.lib.model.mcoin.MCoinEventBusModel;
import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.OrderAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.mcoin.GetUserOrderListResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MCoinOrderPageAdapter;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>类描述:订单 ViewPager控制器
 */
public class MCoinOrderPageFragment extends BaseMCoinFragment {
    private static final String TAG = "MCoinOrderPageFragment";

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    private List<MCoinOrderInfoModel> orderInfoModels;

    private OrderAction orderAction;

    @Override
    protected void initData() {
        super.initData();
        orderInfoModels = new ArrayList<MCoinOrderInfoModel>();
        orderAction = new OrderAction(mActivity, this);
        mCoinOrderPageAdapter = new MCoinOrderPageAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. This fragment also receives its own list posts,
        // which onEventMainThread skips because they carry no single order.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mcoin_order_page;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        pager = (ViewPager) rootView.findViewById(R.id.mcoin_order_pager);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.mcoin_order_tabs);
    }

    @Override
    protected void setView() {
        super.setView();
        // With a limit of 6, up to six pages on each side of the current one stay alive instead of
        // being recreated when swiping.
        pager.setOffscreenPageLimit(6);
        pager.setAdapter(mCoinOrderPageAdapter);
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(R.color.mcoin_light_green);
        // States are matched in order and the first match wins. Pressed and selected tabs get
        // light green text, and the empty state set, which matches anything, must stay last so
        // every other tab gets black.
        tabs.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{},
                },
                new int[]{
                        ResourceUtils.getColorFromResource(R.color.mcoin_light_green),
                        ResourceUtils.getColorFromResource(R.color.mcoin_light_green),
                        ResourceUtils.getColorFromResource(R.color.black)
                }
        ));
        tabs.setBackgroundResource(R.color.white);
    }

    private MCoinOrderPageAdapter mCoinOrderPageAdapter;

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // Always requests page 1; this fragment never pages through results.
        orderAction.sendGetOrderListRequest(MainParams.getId(), 1);
    }

    /**
     * Repeats the initial fetch, including whatever the base initSendHttpRequest does.
     */
    public void refreshView() {
        initSendHttpRequest();
    }

    @Override
    public void httpShowDailogHandler(int requestType) {
        super.httpShowDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpHideDailogHandler(int requestType) {
        super.httpHideDailogHandler(requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        httpHideDailogHandler(requestType);
        // This fragment only sends the order-list request, so every success is read as a
        // GetUserOrderListResponse. Clearing first makes the reply replace the list instead of
        // appending to it.
        orderInfoModels.clear();
        GetUserOrderListResponse getUserOrderListResponse = ((GetUserOrderListResponse) request.getResponse(requestType));
        orderInfoModels.addAll(getUserOrderListResponse.getBody().getOrderInfoModels());
        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinOrderInfoModels(orderInfoModels);
        EventBus.getDefault().post(mCoinEventBusModel);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        httpHideDailogHandler(requestType);
        Toaster.showShortToast(R.string.str_toast_order_list_failed);
        // On failure the previous list is posted unchanged, so subscribers still receive a list
        // event.
        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinOrderInfoModels(orderInfoModels);
        EventBus.getDefault().post(mCoinEventBusModel);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        httpHideDailogHandler(requestType);
        Toaster.showShortToast(R.string.str_toast_order_list_failed);
        MCoinEventBusModel mCoinEventBusModel = new MCoinEventBusModel();
        mCoinEventBusModel.setmCoinOrderInfoModels(orderInfoModels);
        EventBus.getDefault().post(mCoinEventBusModel);
    }

    /**
     * 刷新商城订单页面内容
     */
    public void onRefresh() {
        // Unlike refreshView, sends the request directly without going through
        // initSendHttpRequest.
        orderAction.sendGetOrderListRequest(MainParams.getId(), 1);
    }

    /**
     * 收到订单取消、删除、确认收货事件，对本地的订单列表进行刷新
     *
     * @param mCoinEventBusModel
     */
    public void onEventMainThread(MCoinEventBusModel mCoinEventBusModel) {
        MCoinOrderInfoModel orderInfoModel = mCoinEventBusModel
                .getmCoinOrderInfoModel();
        // 仅携带整个列表的事件不含单个订单，忽略
        if (orderInfoModel == null) {
            return;
        }
        int position = -1;

        // The last index with a matching id wins; an unknown id ends the method without posting
        // anything.
        for (int i = 0; i < orderInfoModels.size(); i++) {
            MCoinOrderInfoModel data = orderInfoModels.get(i);
            if (data.getId() == orderInfoModel.getId()) {
                position = i;
            }
        }
        if (position < 0) {
            return;
        }

        // DELETED drops the order; any other status overwrites the entry with the posted model.
        if (orderInfoModel.getStatus() == MCoinOrderInfoModel.OrderStatus.DELETED
                .getIntValue()) {
            orderInfoModels.remove(position);
        } else {
            orderInfoModels.set(position, orderInfoModel);
        }

        // The new event carries only the list, so when it comes back here the null check skips it
        // and no loop occurs.
        MCoinEventBusModel mCoinEventBusModelChanged = new MCoinEventBusModel();
        mCoinEventBusModelChanged.setmCoinOrderInfoModels(orderInfoModels);
        EventBus.getDefault().post(mCoinEventBusModelChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
