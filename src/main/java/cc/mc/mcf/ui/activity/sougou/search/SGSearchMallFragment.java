/*
 * Shows mall search results in the base search fragment's pull list, fetching them through
 * MallAction and appending each returned page to mallInfoLists, the same list searchMallAdapter
 * displays. A search goes out from an order-button tap, a filter-screen result, the error prompt,
 * or sendSearchHttpRequest. The reply comes back to httpSuccessHandler or httpErrorHandler as
 * request type 5059. There the inherited pullType decides whether the list is cleared before
 * updateView appends the page. The filter screen is opened with request code 1006, and its result
 * replaces cityRegionIds and mallTypes before a fresh search is sent.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mall.MallAction;
import cc.mc.lib.net.request.PagingSetting.PullType;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.mall.SearchMallResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.sougou.SearchMallAdapter;
import cc.mc.mcf.controller.FilterManager;
import cc.mc.mcf.controller.FilterManager.FilterType;
import cc.mc.mcf.ui.activity.sougou.detail.SGMallContentActivity;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SGSearchMallFragment extends SGSearchBaseFragment {
    
    private final static String TAG = "SGSearchMallFragment";
    
    /**
     * Starting value of orderBy and the order tied to btnSearchSelectItemOne; it is sent to the
     * server as the orderBy argument.
     */
    private static final int ORDER_TUGOU = 1;
    
    /**
     * Order tied to btnSearchSelectItemTwo.
     */
    private static final int ORDER_ACCPET = 2;
    
    private MallAction mallAction;
    
    private SearchMallResponse searchMallResponse;
    
    /**
     * Backing list handed to searchMallAdapter in initData; it is only changed in place, so the
     * adapter keeps showing these rows once notifyDataSetChanged runs.
     */
    private List<MallInfoList> mallInfoLists;
    
    private SearchMallAdapter searchMallAdapter;
    
    // mall types chosen on the filter screen
    private List<Integer> mallTypes;
    
    @Override
    protected String getName() {
        return TAG;
    }
    
    @Override
    protected void initData() {
        // The list and adapter are built here because setView passes searchMallAdapter to the list
        // view and updateView fills mallInfoLists.
        super.initData();
        orderBy = ORDER_TUGOU;
        mallInfoLists = new ArrayList<MallInfoList>();
        mallAction = new MallAction(mActivity, this);
        searchMallAdapter = new SearchMallAdapter(mActivity, mallInfoLists);
    }
    
    @Override
    protected void setSearchSelectBarView() {
        super.setSearchSelectBarView();
        ivBack.setImageResource(R.drawable.back_home);
        // Only two select buttons are shown, one for each order value; the first starts with its
        // selected drawable to match ORDER_TUGOU set in initData.
        btnSearchSelectItemOne.setVisibility(ViewStub.VISIBLE);
        btnSearchSelectItemTwo.setVisibility(ViewStub.VISIBLE);
        btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select);
        btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept);
    }
    
    @Override
    protected void setView() {
        super.setView();
        titleBar.setTitleBarBackgroundResource(R.color.home_mall_guide);
        fragmentListener.onHomeFragmentBarColor(R.color.home_mall_guide);
        lvPullSearch.setAdapter(searchMallAdapter);
    }
    
    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Resends with the current field values directly instead of calling sendSearchHttpRequest,
        // so this class's override of that method does not run on this path.
        mallAction.sendSearchMallRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, cityRegionIds, mallTypes);
    }
    
    @Override
    protected void sendSearchHttpRequest(PullType pullType, int orderBy, boolean isFirst) {
        super.sendSearchHttpRequest(pullType, orderBy, isFirst);
        // Uses the orderBy parameter, which shadows the field; every caller in this class passes
        // the field, so the two agree.
        mallAction.sendSearchMallRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, cityRegionIds, mallTypes);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the request code given to FilterManager.openFilterActivity in onClick; any other
        // result is left to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            cityRegionIds = data.getIntegerArrayListExtra("SELECT_CITY_RESULT");
            mallTypes = data.getIntegerArrayListExtra("SELECT_MANAGER_RESULT");
            // PullType.NONE makes httpSuccessHandler clear the list and call selectFirstItem, so
            // the filtered results replace the old rows.
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
    }
    
    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5059:
                // LOADMORE keeps the rows already shown so updateView appends the next page;
                // REFRESH and NONE clear first so the reply replaces them.
                if (pullType == PullType.LOADMORE) {
                    lvPullSearch.stopLoadMore();
                }
                else if (pullType == PullType.REFRESH) {
                    lvPullSearch.stopRefresh();
                    mallInfoLists.clear();
                }
                else if (pullType == PullType.NONE) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                    mallInfoLists.clear();
                    selectFirstItem();
                }
                // The response is stored in the field before updateView, which reads it from
                // there.
                searchMallResponse = (SearchMallResponse)request.getResponse(requestType);
                updateView();
                isShowErrorLayout(false);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5059:
                // The list is left as it was; the null response makes updateView skip the append
                // and run only the base update.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                searchMallResponse = null;
                updateView();
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void updateView() {
        if (searchMallResponse == null) {
            super.updateView();
        }
        else {
            mallInfoLists.addAll(searchMallResponse.getBody().getMallInfoLists());
            searchMallAdapter.notifyDataSetChanged();
            super.updateView();
            // A page shorter than 20 is treated as the last one: 12 items sets isNoLoadData and
            // turns pull-to-load-more off, while exactly 20 turns it on.
            if (searchMallResponse.getBody().getMallInfoLists().size() < 20) {
                isNoLoadData = true;
                lvPullSearch.setPullLoadEnable(false);
            }
            else {
                lvPullSearch.setPullLoadEnable(true);
                isNoLoadData = false;
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the button of the order already in effect fails its condition and falls through
        // to super.onClick, so no request is sent.
        if (v.equals(btnSearchSelectItemOne) && orderBy != ORDER_TUGOU) {
            orderBy = ORDER_TUGOU;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept);
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
        else if (v.equals(btnSearchSelectItemTwo) && orderBy != ORDER_ACCPET) {
            orderBy = ORDER_ACCPET;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept_select);
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
        else if (v.equals(searchType)) {
            // The request code 1006 ties this launch to the check in onActivityResult.
            FilterManager.openFilterActivity(mActivity, FilterType.MALL, 1006);
        }
        else {
            super.onClick(v);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, SGMallContentActivity.class);
        // The item is read through the list view's own adapter rather than from mallInfoLists, so
        // the position is resolved by whatever adapter the list view holds.
        MallInfoList mallInfoList = (MallInfoList)parent.getAdapter().getItem(position);
        // This putExtra overload only accepts MallInfoList if it is Serializable or Parcelable.
        intent.putExtra("MallInfo", mallInfoList);
        startActivity(intent);
    }
}
