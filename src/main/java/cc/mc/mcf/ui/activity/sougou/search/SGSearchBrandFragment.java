/*
 * Searches brands by text, filter and one of three sort orders, showing the results in a paged
 * pull-to-refresh list. Each search passes through the base sendSearchHttpRequest for paging and
 * then sends a brand request with the city id, searchStr, orderBy, pageNo and industryIds. The
 * success handler for request type 5058 settles the pull state, clears the list for a new search
 * and lets updateView append the page; a page with fewer than 20 entries ends load-more. The sort
 * buttons swap their backgrounds and restart the search, the filter bar opens a filter screen
 * whose result restarts it too, and tapping a brand replaces this fragment with that brand's
 * shops.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.mc.lib.model.brand.BrandInfoList;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.brand.BrandAction;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.brand.SearchBrandResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.adapter.sougou.SearchBrandAdapter;
import cc.mc.mcf.controller.FilterManager;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SGSearchBrandFragment extends SGSearchBaseFragment {

    private static final String TAG = "SGSearchBrandFragment";

    private BrandAction brandAction;
    private SearchBrandResponse searchBrandResponse;
    private List<BrandInfoList> brandInfoLists;
    private SearchBrandAdapter searchBrandAdapter;

    /**
     * Values sent as orderBy, one for each of the three sort buttons; ORDER_TUGOU is the default
     * set in initData.
     */
    private static final int ORDER_TUGOU = 1;
    private static final int ORDER_ACCPET = 2;
    private static final int ORDER_VISIT_SHOP = 3;

    @Override
    protected void initData() {
        super.initData();
        orderBy = ORDER_TUGOU;

        brandInfoLists = new ArrayList<>();
        brandAction = new BrandAction(mActivity, this);
        // updateView appends to brandInfoLists and then notifies this adapter, which was given
        // that list here.
        searchBrandAdapter = new SearchBrandAdapter(mActivity, brandInfoLists, searchStr);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void setView() {
        super.setView();
        lvPullSearch.setAdapter(searchBrandAdapter);
    }

    @Override
    protected void setSearchSelectBarView() {
        super.setSearchSelectBarView();
        btnSearchSelectItemOne.setVisibility(View.VISIBLE);
        btnSearchSelectItemTwo.setVisibility(View.VISIBLE);
        btnSearchSelectItemThree.setVisibility(View.VISIBLE);

        // Button one starts highlighted to match the default orderBy.
        btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select);
        btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept);
        btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_shop);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the request code used when the filter screen is opened from onClick; the chosen
        // industries replace industryIds and the search restarts at page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            industryIds = data.getIntegerArrayListExtra("SELECT_CATEGORY_RESULT");
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        }
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retries with the current pageNo without moving it, since the failure handler already
        // rolled a load-more back.
        brandAction.sendSearchBrandRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, industryIds);
    }

    @Override
    protected void sendSearchHttpRequest(PagingSetting.PullType pType, int orderBy, boolean isFirstInit) {
        super.sendSearchHttpRequest(pType, orderBy, isFirstInit);
        // Sent after super so pageNo is already set for this pull type.
        brandAction.sendSearchBrandRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, industryIds);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5058:
                //移除等待框
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // LOADMORE keeps the loaded rows so the new page is appended; REFRESH and NONE
                // clear them first so the page replaces them.
                if (pullType == PagingSetting.PullType.LOADMORE)
                    lvPullSearch.stopLoadMore();
                else if (pullType == PagingSetting.PullType.REFRESH) {
                    lvPullSearch.stopRefresh();
                    brandInfoLists.clear();
                } else if (pullType == PagingSetting.PullType.NONE) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                    brandInfoLists.clear();
                    selectFirstItem();
                }
                // Stored for updateView, which reads the entries from it.
                searchBrandResponse = (SearchBrandResponse) request.getResponse(requestType);
                updateView();
                isShowErrorLayout(false);
                break;
            default:
                break;
        }

    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        // The base handler has already rolled back a load-more page and shown the error layout; a
        // null response makes updateView only recheck the no-data state without touching the list.
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5058:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                searchBrandResponse = null;
                updateView();
                break;
            default:
                break;
        }

    }

    @Override
    protected void updateView() {
        if (searchBrandResponse == null) {
            super.updateView();
        } else {
            // Appends before super.updateView so the count check there sees the new rows.
            brandInfoLists.addAll(searchBrandResponse.getBody().getBrandInfoLists());
            searchBrandAdapter.notifyDataSetChanged();
            super.updateView();
            // 20 counts as a full page: 20 entries keep load-more on, while 13 entries turn it off
            // and make onLoadMore do nothing until a new search returns a full page.
            if (searchBrandResponse.getBody().getBrandInfoLists().size() < 20) {
                isNoLoadData = true;
                lvPullSearch.setPullLoadEnable(false);
            } else {
                lvPullSearch.setPullLoadEnable(true);
                isNoLoadData = false;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each branch acts only when its order is not already selected: it highlights its own
        // button, resets the other two and restarts the search at page 1. A tap on the selected
        // button falls through to the base onClick.
        if (v.equals(btnSearchSelectItemOne) && orderBy != ORDER_TUGOU) {
            orderBy = ORDER_TUGOU;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_shop);
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else if (v.equals(btnSearchSelectItemTwo) && orderBy != ORDER_ACCPET) {
            orderBy = ORDER_ACCPET;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept_select);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_shop);
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else if (v.equals(btnSearchSelectItemThree) && orderBy != ORDER_VISIT_SHOP) {
            orderBy = ORDER_VISIT_SHOP;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou);
            btnSearchSelectItemTwo.setBackgroundResource(R.drawable.bg_search_accept);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_shop_select);
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else if (v.equals(searchType)) {
            //区域和行业选择
            FilterManager.openFilterActivity(mActivity, FilterManager.FilterType.BRAND, 1006);
        } else
            super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The brand's shops take this list's place; they are searched by the brand's name.
        BrandInfoList brandInfoList = (BrandInfoList) parent.getAdapter().getItem(position);
        SGBrandShopFragment fragment = new SGBrandShopFragment();
        fragment.setSearchStr(brandInfoList.getName());
        // Handing on the same listener lets the new fragment reach the host as this one does.
        fragment.setFragmentListener(fragmentListener);
        // getId() is this fragment's container, so the shop list appears in the same place.
        UIHelper.replaceFragment(mActivity, getId(), fragment, SGBrandShopFragment.class.getName());
    }
}
