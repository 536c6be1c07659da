/*
 * Searches goods by text, filter and sort order in a paged pull-to-refresh list with its own
 * layout. It follows the base paging flow: each search updates pageNo and pullType, then sends a
 * goods request with the city id, searchStr, orderBy, pageNo and industryIds. On success for
 * request type 5062 the list is cleared or kept by pull type before updateView appends the page.
 * Only sort buttons one and three are shown, the filter bar opens the goods filter whose result
 * restarts the search, and item taps open the goods detail screen.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.goods.SearchGoodResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.sougou.SearchGoodAdapter;
import cc.mc.mcf.adapter.sougou.SearchGoodsAdapter;
import cc.mc.mcf.controller.FilterManager;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SGSearchGoodFragment extends SGSearchBaseFragment implements SearchGoodAdapter.OnGoosItemClickListener {

    private static final String TAG = "SGSearchGoodActivity";

    private GoodsAction goodsAction;
    private SearchGoodResponse searchGoodResponse;
    private List<SGGoodsInfoModel> goodsBasicInfoLists;
    private SearchGoodsAdapter searchGoodAdapter;

    private static final int ORDER_TUGOU = 1;
    private static final int ORDER_ACCPET = 2;
    private static final int ORDER_VISIT = 3;
    /**
     * Sent as orderBy when button three is selected; button one sends ORDER_TUGOU, the default set
     * in initData.
     */
    private static final int ORDER_COMMEND = 4;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        orderBy = ORDER_TUGOU;

        goodsAction = new GoodsAction(mActivity, this);

        goodsBasicInfoLists = new ArrayList<>();

        // Unlike the brand adapter this one gets its list later, through setGoodsBasicInfoLists in
        // updateView.
        searchGoodAdapter = new SearchGoodsAdapter(this.mActivity);
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retries with the current pageNo, which the failure handler has already rolled back for a
        // load-more.
        goodsAction.sendSearchGoodsRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, industryIds);
    }

    @Override
    protected void sendSearchHttpRequest(PagingSetting.PullType pType, int orderBy, boolean isFirstInit) {
        super.sendSearchHttpRequest(pType, orderBy, isFirstInit);
        goodsAction.sendSearchGoodsRequest(McApp.getMcApp().getCityId(), searchStr, orderBy, pageNo, industryIds);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_word_search_goods;
    }

    @Override
    protected void setView() {
        super.setView();
        // Needs fragmentListener to be set before the view is created, as SGSearchGoodActivity
        // does before adding the fragment.
        fragmentListener.onHomeFragmentBarColor(R.color.white);
        lvPullSearch.setAdapter(searchGoodAdapter);
    }

    @Override
    protected void setSearchSelectBarView() {
        super.setSearchSelectBarView();
        // Only buttons one and three are switched on and given backgrounds; button two is left as
        // the layout defines it.
        btnSearchSelectItemOne.setVisibility(View.VISIBLE);
        btnSearchSelectItemThree.setVisibility(View.VISIBLE);

        btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select_new);
        btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_commend_new);
    }

    @Override
    public void onItemClick(SGGoodsInfoModel searchGoodsBasicInfoList) {
        UIHelper.toGoodsDetail(mActivity, searchGoodsBasicInfoList.getGoodsId(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 matches the request code passed to the goods filter in onClick; the chosen ids
        // replace industryIds and the search restarts at page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            industryIds = data.getIntegerArrayListExtra("SELECT_CATEGORY_RESULT");
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        }
    }


    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5062:
                // LOADMORE appends to the rows already held; REFRESH and NONE clear them first,
                // and NONE also closes the loading dialog that the base showed.
                if (pullType == PagingSetting.PullType.LOADMORE)
                    lvPullSearch.stopLoadMore();
                else if (pullType == PagingSetting.PullType.REFRESH) {
                    lvPullSearch.stopRefresh();
                    goodsBasicInfoLists.clear();
                } else if (pullType == PagingSetting.PullType.NONE) {
                    UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                    goodsBasicInfoLists.clear();
                    selectFirstItem();
                }
                searchGoodResponse = (SearchGoodResponse) request.getResponse(requestType);
                updateView();
                isShowErrorLayout(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        // The base has rolled back any load-more page and shown the error layout; with a null
        // response updateView only rechecks the no-data state.
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5062:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                searchGoodResponse = null;
                updateView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Row positions count header views too: with one header, position 1 is index 0 in
        // goodsBasicInfoLists.
        int finalPosition = position - lvPullSearch.getHeaderViewsCount();
        SGGoodsInfoModel searchGoodsBasicInfoList = goodsBasicInfoLists.get(finalPosition);
        UIHelper.toGoodsDetail(mActivity, searchGoodsBasicInfoList.getGoodsId(), false);
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (searchGoodResponse == null) {
            super.updateView();
        } else {
            // The whole accumulated list is handed to the adapter again after each append, and
            // then the adapter is notified.
            goodsBasicInfoLists.addAll(searchGoodResponse.getBody().getGoodsBasicInfoLists());
            searchGoodAdapter.setGoodsBasicInfoLists(goodsBasicInfoLists);
            searchGoodAdapter.notifyDataSetChanged();
            super.updateView();
            // A page under 20 entries marks the end: 20 keeps load-more on, while 7 turns it off
            // until a new search.
            if (searchGoodResponse.getBody().getGoodsBasicInfoLists().size() < 20) {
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
        // Same pattern as the brand search with two buttons: a tap on the unselected button
        // switches the highlights and restarts at page 1, while a tap on the selected one goes to
        // the base onClick.
        if (v.equals(btnSearchSelectItemOne) && orderBy != ORDER_TUGOU) {
            orderBy = ORDER_TUGOU;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_select_new);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_commend_new);

            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else if (v.equals(btnSearchSelectItemThree) && orderBy != ORDER_COMMEND) {
            orderBy = ORDER_COMMEND;
            btnSearchSelectItemOne.setBackgroundResource(R.drawable.bg_search_tugou_new);
            btnSearchSelectItemThree.setBackgroundResource(R.drawable.bg_search_visit_commend_select_new);
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else if (v.equals(searchType)) {
            FilterManager.openFilterActivity(mActivity, FilterManager.FilterType.GOODS, 1006);
        } else
            super.onClick(v);
    }
}
