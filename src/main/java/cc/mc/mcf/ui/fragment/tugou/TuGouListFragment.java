/*
 * A fragment that shows two paged lists of tugou entries in one pull-to-refresh list view: the
 * city-wide list (index 0) and the user's own list (index 1). It swaps the list view's adapter to
 * switch between them. Per-list state is kept in parallel arrays indexed by list: pages, entry
 * lists, adapters, loaded flags, has-more flags and total counts. Pull gestures, the right title
 * button and the delayed first load all go through refreshList, which requests page pages[i]+1.
 * The success handler, keyed by request type 5031 or 5032, advances the page, replaces or appends
 * entries, and updates the pull mode and count text.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.SearchTuGouListResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.tugou.TuGouLargerAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class TuGouListFragment extends BaseFragment {

    private static final String TAG = "TuGouListFragment";

    @ViewInject(R.id.iv_left)
    ImageView ivBack;
    @ViewInject(R.id.iv_right)
    ImageView ivRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.rl_title_bar_root)
    RelativeLayout rlTitleBg;
    @ViewInject(R.id.lv_tugou_list)
    PullToRefreshListView lvTuGouList;
    @ViewInject(R.id.tv_tugou_list_count)
    TextView tvTuGouListCount;

    private TuGouAction mTuGouAction;
    /**
     * These two lists are handed to the two adapters in initView and later mutated in place,
     * followed by notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<TuGouDetailModel> allTuGouList = new ArrayList<TuGouDetailModel>();
    private ArrayList<TuGouDetailModel> mineTuGouList = new ArrayList<TuGouDetailModel>();
    /**
     * pages[i] is the number of pages of list i loaded successfully. It is 0 when nothing is
     * loaded, so the next request always asks for pages[i]+1.
     */
    private int[] pages = new int[2];
    private ArrayList<TuGouDetailModel>[] tugouLists=new ArrayList[2];
    private TuGouLargerAdapter mAllTuGouAdapter;
    private TuGouLargerAdapter mMineListAdapter;
    private TuGouLargerAdapter[] tugouAdapters=new TuGouLargerAdapter[2];
    /**
     * isRefreshs[i] turns true after the first successful load of list i, so the toggle fetches a
     * list only the first time it is shown. hasMore[i] decides whether pull-up loading stays
     * enabled.
     */
    private boolean[] isRefreshs = new boolean[2];
    private boolean[] hasMore = new boolean[2];
    private int screenWidth;
    public static final int ALL_TUGOU_LIST = 0;
    public static final int MINE_TUGOU_LIST = 1;
    /**
     * The index of the list on screen, 0 or 1, matching ALL_TUGOU_LIST and MINE_TUGOU_LIST.
     * setCurrentPage must be called before onCreateView for initView to pick the starting adapter
     * and icon.
     */
    private int currentPage = 0;
    /**
     * Delay in milliseconds before the first request in initSendHttpRequest.
     */
    private int delayTime;
    /**
     * First argument of the count text for each list. The city name is read once, when the
     * fragment is constructed.
     */
    private String[] strTuGouListCounts = {McApp.getMcApp().getCityName(), "我"};
    private int[] tuGouListCounts = new int[2];

    @Override
    protected void initData() {
        super.initData();
        mTuGouAction = new TuGouAction(mActivity, this);
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("发现");

        //标题栏
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.back_home);
        rlTitleBg.setBackgroundResource(R.color.home_tugou);
        // The toggle to the user's own list is offered only when logged in with a nonzero id, the
        // id the mine-list request is sent with.
        if (MainParams.getIsLogin() && MainParams.getId() != 0) {
           ivRight.setImageResource(R.drawable.iv_tugou_list_all);
           ivRight.setVisibility(View.VISIBLE);
        }else {
           ivRight.setVisibility(View.GONE);
        }
        rlTitleBg.setPadding(0, 0, ScreenUtils.dpToPxInt(mActivity, 10f), 0);
        // tuGouListCounts is still 0 here, so the count reads zero until the first response sets
        // it.
        tvTuGouListCount.setText(String.format(getString(R.string.tugou_list_count), strTuGouListCounts[currentPage], tuGouListCounts[currentPage]));

        //内容部分listview
        screenWidth = ScreenUtils.getScreenWidth(mActivity);
        // Image height is 9/16 of the screen width in integer pixels, for example 1080 * 9 / 16 =
        // 607.
        mAllTuGouAdapter = new TuGouLargerAdapter(mActivity, screenWidth * 9 / 16, allTuGouList);
        mMineListAdapter = new TuGouLargerAdapter(mActivity, screenWidth * 9 / 16, mineTuGouList);
        tugouAdapters[0]=mAllTuGouAdapter;
        tugouAdapters[1]=mMineListAdapter;
        tugouLists[0]=allTuGouList;
        tugouLists[1]=mineTuGouList;

        // Overrides the icon set above so it matches the starting list. This also runs when the
        // toggle is hidden.
        if(currentPage==1){
            ivRight.setImageResource(R.drawable.iv_tugou_list_main);
        }else{
            ivRight.setImageResource(R.drawable.iv_tugou_list_all);
        }
        lvTuGouList.setAdapter(tugouAdapters[currentPage]);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // BOTH allows pull-down to reload from page 1 and pull-up to append the next page. The
        // success handler narrows this once a short page arrives.
        lvTuGouList.setMode(PullToRefreshBase.Mode.BOTH);
        lvTuGouList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList(false);
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * A refresh resets the counter so page 1 is requested; otherwise the next page is requested.
     * Example: with pages[0] == 2, a pull-up requests page 3.
     */
    private void refreshList(boolean isRefresh) {
        if (isRefresh) {
            pages[currentPage] = 0;
        }
        if(currentPage==ALL_TUGOU_LIST){
            mTuGouAction.sendSearchTuGouListRequet(McApp.getMcApp().getCityId(), MainParams.getId(), pages[currentPage] + 1);
        }else{
            mTuGouAction.sendGetMyTuGouListRequet(0, MainParams.getId(), MainParams.getId(), 0, pages[currentPage] + 1);
        }
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        Handler mHandler = new Handler();
        // The loading dialog and the first-page request both wait delayTime milliseconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                refreshList(true);
            }
        }, delayTime);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5031: // search list
            case 5032: // my list
                //刷新或加载后修改ui和值的显示
                int listIndex = requestType == 5031 ? ALL_TUGOU_LIST : MINE_TUGOU_LIST;
                isRefreshs[listIndex] = true;
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                lvTuGouList.onRefreshComplete();
                // The page is incremented before this check. A page-1 response makes pages equal 1
                // and clears the old entries, so a pull-down replaces the list while later pages
                // append.
                pages[listIndex]++;

                if (pages[listIndex] == 1) {
                    tugouLists[listIndex].clear();
                }
                List<TuGouDetailModel> pageTuGouList = ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getTuGouList();
                // 20 entries counts as a full page. A short page disables pull-up. If the last
                // page holds exactly 20 entries, pull-up stays on until an empty page arrives.
                hasMore[listIndex] = pageTuGouList.size() >= 20;
                if (listIndex == currentPage) {
                    lvTuGouList.setMode(hasMore[listIndex] ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                }
                tugouLists[listIndex].addAll(pageTuGouList);
                tugouAdapters[listIndex].notifyDataSetChanged();
                // The total record count from the response is shown in the count text, not the
                // number of entries loaded so far.
                tuGouListCounts[listIndex] = ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getRecordCount();
                if (listIndex == currentPage) {
                    tvTuGouListCount.setText(String.format(getString(R.string.tugou_list_count), strTuGouListCounts[listIndex], tuGouListCounts[listIndex]));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // The dialog is hidden and the spinner stopped. pages is left unchanged, so a retry
        // requests the same page again.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5031:
            case 5032:
                lvTuGouList.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5031:
            case 5032:
                lvTuGouList.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected before the init steps. initView fills tugouLists and
        // tugouAdapters, which the response handlers and click handlers index into.
        View view = inflater.inflate(R.layout.activity_tugou_list, container, false);
        ViewUtils.inject(this, view);
        initData();
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return view;
    }

    @Override
    protected String getName() {
        return TAG;
    }


    @OnItemClick(R.id.lv_tugou_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is treated as not an entry, and position p maps to entry p-1 of the list on
        // screen.
        if (position > 0) {//跳转到详情
            UIHelper.toTuGouDetauil(mActivity,tugouLists[currentPage].get(position-1),false);
        }
    }

    @Override
    protected void setView() {
        super.setView();
        Handler mHandler = new Handler();
        // The host bar color is set after a fixed 500 ms delay through fragmentListener.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentListener.onHomeFragmentBarColor(R.color.home_tugou);
            }
        }, 500);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The left button forwards code 9000 to the host listener.
                fragmentListener.onHomeFragmentItemClick(9000);
                break;
            case R.id.iv_right:
                // Flips the shown list and its icon, swaps the adapter, restores the pull mode
                // from hasMore and refreshes the count text. A request is sent only if that list
                // has never loaded successfully.
                if (currentPage == 0) {
                    currentPage = 1;
                    ivRight.setImageResource(R.drawable.iv_tugou_list_main);
                } else {
                    currentPage = 0;
                    ivRight.setImageResource(R.drawable.iv_tugou_list_all);
                }
                lvTuGouList.setAdapter(tugouAdapters[currentPage]);
                if (hasMore[currentPage]) {
                    lvTuGouList.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    lvTuGouList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                tvTuGouListCount.setText(String.format(getString(R.string.tugou_list_count), strTuGouListCounts[currentPage], tuGouListCounts[currentPage]));
                if (!isRefreshs[currentPage]) {
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    refreshList(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Results with request code 1001 carry the updated entry under "TuGouDetail". Every entry
        // with the same TGId in either list gets its status copied, because one entry can appear
        // in both lists. The adapter is notified for each match.
        if(requestCode== 1001){
            if(data!=null){
                TuGouDetailModel tuGouDetailModel= (TuGouDetailModel) data.getSerializableExtra("TuGouDetail");
                for(int i=0;i<2;i++){
                    for(int j=0;j<tugouLists[i].size();j++){
                        if(tugouLists[i].get(j).getTGId()==tuGouDetailModel.getTGId()){
                            tugouLists[i].get(j).setStatus(tuGouDetailModel.getStatus());
                            tugouAdapters[i].notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
