/*
 * Shows the user's favorite TuGou entries in a pull-to-refresh list backed by TuGouLargerAdapter.
 * refreshList sends a FavorAction page request. The http handlers then append the page, clear the
 * list for a page-1 reply, and decide whether pull-up stays enabled. currentPage counts the pages
 * loaded, and hasRefresh records that a load has succeeded. Once it has, the loading dialog and
 * the automatic load on view creation are both skipped.
 */
package cc.mc.mcf.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.favor.GetFavorTuGouResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.tugou.TuGouLargerAdapter;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心之: 收藏 -> 图凑收藏
 */
public class FavorTuGouFragment extends BaseFragment {

    private static final String TAG = "FavorTuGouFragment";
    @ViewInject(R.id.lv_favor_tugou)
    PullToRefreshListView lvFavorTuGou;
    private TuGouLargerAdapter mTuGouLargerAdapter;
    private DisplayImageOptions options;
    /**
     * Pages already loaded. A refresh sets it to 0 and each successful reply increments it, so
     * every request asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Becomes true after the first successful reply and is never reset in this class.
     */
    private boolean hasRefresh;

    private List<TuGouDetailModel> favorTuGouInfoList = new ArrayList<>();

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favor_tugou, container, false);

        ViewUtils.inject(this, rootView);
        initErrorView(rootView);
        initView();
        // Loads only if no earlier load on this fragment instance has succeeded. Otherwise the
        // existing favorTuGouInfoList is shown again through the new adapter.
        if (!hasRefresh) {
            refreshList(true, true);
        }

        options = UILController.sougouBrandUILOptions();
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();

        // The adapter receives favorTuGouInfoList itself, so the handlers' changes appear after
        // notifyDataSetChanged. It is also passed 9/16 of the screen width; a width of 720 px
        // gives 405.
        mTuGouLargerAdapter = new TuGouLargerAdapter(mActivity, true,
                ScreenUtils.getScreenWidth(mActivity) * 9 / 16, favorTuGouInfoList);
        lvFavorTuGou.getRefreshableView().setAdapter(mTuGouLargerAdapter);
        lvFavorTuGou.setMode(PullToRefreshBase.Mode.BOTH);
        lvFavorTuGou.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(false, false);
            }

        });

        lvFavorTuGou.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so row n maps to entry n - 1.
                if (position != 0) {
                    UIHelper.toTuGouDetauil(mActivity, favorTuGouInfoList.get(position - 1), false);
                }
            }
        });

    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retry keeps currentPage, so it requests the page after those already loaded. After a
        // failed first load, currentPage is 0 and page 1 is requested again.
        refreshList(false, true);
    }

    public void refreshList(boolean isRefresh, boolean isFirst) {
        isFirstInit = isFirst;
        if (MainParams.getId() != 0) {
            if (isRefresh) {
                // The loading dialog appears only for refreshes before any success; later
                // pull-downs show only the pull indicator.
                currentPage = 0;
                if (!hasRefresh) {
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                }
            }
            // A new FavorAction is made for each request, with this fragment receiving the
            // callback.
            FavorAction favorAction = new FavorAction(mActivity, this);
            favorAction.sendGetFavorTuGouRequest(MainParams.getId(), currentPage + 1);
        }
    }

    @OnItemClick(R.id.lv_favor_tugou)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            UIHelper.toTuGouDetauil(mActivity, favorTuGouInfoList.get(position - 1), false);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        if (!hasRefresh) {
            hasRefresh = true;
        }
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (lvFavorTuGou.isRefreshing()) {
            lvFavorTuGou.onRefreshComplete();
        }
        // Every success is read as a GetFavorTuGouResponse, since this fragment sends only that
        // request. Incrementing before the check makes currentPage 1 exactly for a page-1 reply,
        // which replaces the old rows.
        currentPage++;
        if (currentPage == 1) {
            favorTuGouInfoList.clear();
        }
        List<TuGouDetailModel> pageTuGouInfoList = ((GetFavorTuGouResponse) request.getResponse(requestType)).getBody()
                .getTGBasicInfoList();

        // A null page adds nothing here and, further down, turns pull-up off.
        if (pageTuGouInfoList != null) {
            favorTuGouInfoList.addAll(pageTuGouInfoList);
        }
        mTuGouLargerAdapter.notifyDataSetChanged();

        // A full page of 20 or more keeps pull-up enabled; a shorter or missing page is taken as
        // the end.
        if (pageTuGouInfoList != null && pageTuGouInfoList.size() >= 20) {
            lvFavorTuGou.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            lvFavorTuGou.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        isShowErrorLayout(false);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Failure and error are handled the same way: they hide the dialog, stop any pull
        // indicator and show the error layout, leaving currentPage unchanged.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (lvFavorTuGou.isRefreshing()) {
            lvFavorTuGou.onRefreshComplete();
        }
        isShowErrorLayout(true);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (lvFavorTuGou.isRefreshing()) {
            lvFavorTuGou.onRefreshComplete();
        }
        isShowErrorLayout(true);

    }


}
