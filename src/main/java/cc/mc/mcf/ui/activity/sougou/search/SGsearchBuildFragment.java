/*
 * Shows building search results in the base search fragment's pull list, fetching them through
 * BuildingAction and collecting them in buildingBasicLists, the list that searchBuildAdapter
 * displays. Requests go out from the three order buttons, the filter screen's result, the error
 * prompt and sendSearchHttpRequest. Replies arrive in httpSuccessHandler or httpErrorHandler as
 * request type 5063. The inherited pullType decides whether the list is cleared before updateView
 * appends the page, and the page size decides whether more can be pulled. The filter screen is
 * opened with request code 1006, and its result only replaces cityRegionIds before a fresh search.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.building.BuildingAction;
import cc.mc.lib.net.request.PagingSetting.PullType;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.building.SearchBuildResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.sougou.SearchBuildAdapter;
import cc.mc.mcf.controller.FilterManager;
import cc.mc.mcf.controller.FilterManager.FilterType;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SGsearchBuildFragment extends SGSearchBaseFragment {
    
    private final static String TAG = "SGsearchBuildFragment";
    
    /**
     * Starting value of orderBy and the order tied to btnSearchSelectItemOne; ORDER_YP belongs to
     * the second button and ORDER_XQ to the third.
     */
    private static final int ORDER_ZJ = 1;
    
    private static final int ORDER_YP = 2;
    
    private static final int ORDER_XQ = 3;
    
    private BuildingAction buildingAction;
    
    private SearchBuildResponse searchBuildResponse;
    
    /**
     * Shared with searchBuildAdapter and assigned only in initData; later code only clears it or
     * adds to it, so the adapter always reads the rows being shown.
     */
    private List<BuildingBasicList> buildingBasicLists;
    
    private SearchBuildAdapter searchBuildAdapter;
    
    @Override
    protected void initData() {
        // setView passes searchBuildAdapter, built here around buildingBasicLists, to the list
        // view, and updateView fills that same list.
        super.initData();
        orderBy = ORDER_ZJ;
        buildingAction = new BuildingAction(mActivity, this);
        buildingBasicLists = new ArrayList<BuildingBasicList>();
        searchBuildAdapter = new SearchBuildAdapter(mActivity, buildingBasicLists);
    }
    
    @Override
    protected String getName() {
        return TAG;
    }
    
    @Override
    protected void setView() {
        super.setView();
        lvPullSearch.setAdapter(searchBuildAdapter);
    }
    
    @Override
    protected void setSearchSelectBarView() {
        super.setSearchSelectBarView();
        // Three select buttons are shown, one per order value.
        btnSearchSelectItemOne.setVisibility(ViewStub.VISIBLE);
        btnSearchSelectItemTwo.setVisibility(ViewStub.VISIBLE);
        btnSearchSelectItemThree.setVisibility(ViewStub.VISIBLE);
        // The first button starts with its selected drawable to match ORDER_ZJ set in initData.
        btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_jizhuang_select);
        btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_peigou);
        btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_xuqiu);
    }
    
    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Resends with the current field values directly instead of calling sendSearchHttpRequest,
        // so this class's override of that method does not run on this path.
        buildingAction.sendSearchBuildingRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, cityRegionIds);
    }
    
    @Override
    protected void sendSearchHttpRequest(PullType pullType, int orderBy, boolean isFirst) {
        super.sendSearchHttpRequest(pullType, orderBy, isFirst);
        // Uses the orderBy parameter, which shadows the field; callers here pass the field. Region
        // ids are the only filter sent with the request.
        buildingAction.sendSearchBuildingRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, cityRegionIds);
    }
    
    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5063:
                // LOADMORE keeps the shown rows so updateView appends the next page; REFRESH and
                // NONE clear first, so the reply replaces them.
                if (pullType == PullType.LOADMORE) {
                    lvPullSearch.stopLoadMore();
                }
                else if (pullType == PullType.REFRESH) {
                    lvPullSearch.stopRefresh();
                    buildingBasicLists.clear();
                }
                else if (pullType == PullType.NONE) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                    buildingBasicLists.clear();
                    selectFirstItem();
                }
                // Stored before updateView, which reads the response from this field.
                searchBuildResponse = (SearchBuildResponse)request.getResponse(requestType);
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
            case 5063:
                // The list stays as it was; the null response makes updateView skip the append and
                // run only the base update.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                searchBuildResponse = null;
                updateView();
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void updateView() {
        if (searchBuildResponse == null) {
            super.updateView();
        }
        else {
            buildingBasicLists.addAll(searchBuildResponse.getBody().getBuildingBasicLists());
            searchBuildAdapter.notifyDataSetChanged();
            super.updateView();
            // A page under 20 items counts as the last: 7 items sets isNoLoadData and disables
            // pull-to-load-more, while 20 enables it again.
            if (searchBuildResponse.getBody().getBuildingBasicLists().size() < 20) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 matches the request code used when onClick opens the filter screen; only the region
        // ids are read from the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            cityRegionIds = data.getIntegerArrayListExtra("SELECT_CITY_RESULT");
            // PullType.NONE makes httpSuccessHandler clear the list and select the first item, so
            // the filtered results replace the old ones.
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each branch resets all three drawables, so only the chosen button looks selected.
        // Tapping the button whose order is already active skips every branch and reaches
        // super.onClick, so no request is sent.
        if (v.equals(btnSearchSelectItemOne) && orderBy != ORDER_ZJ) {
            orderBy = ORDER_ZJ;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_jizhuang_select);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_peigou);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_xuqiu);
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
        else if (v.equals(btnSearchSelectItemTwo) && orderBy != ORDER_YP) {
            orderBy = ORDER_YP;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_jizhuang);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_peigou_select);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_xuqiu);
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
        else if (v.equals(btnSearchSelectItemThree) && orderBy != ORDER_XQ) {
            orderBy = ORDER_XQ;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_jizhuang);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_peigou);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_xuqiu_select);
            sendSearchHttpRequest(PullType.NONE, orderBy, false);
        }
        else if (v.equals(searchType)) {
            // The request code 1006 ties this launch to the check in onActivityResult.
            FilterManager.openFilterActivity(mActivity, FilterType.BUILD, 1006);
        }
        else {
            super.onClick(v);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the list view's own adapter rather than buildingBasicLists, so
        // the position is resolved by that adapter before UIHelper.toBuildingDetail receives it.
        BuildingBasicList buildingBasicList = (BuildingBasicList)parent.getAdapter().getItem(position);
        UIHelper.toBuildingDetail(mActivity, buildingBasicList);
    }
}
