/*
 * Provides the shared screen logic for the paged search lists. onCreate runs initData;
 * onCreateView then inflates the layout, finds and fills the views, wires the listeners and, after
 * delayTime milliseconds, sends the first search. Every search goes through sendSearchHttpRequest,
 * which records the pull type and moves pageNo; subclasses extend it to send their own request and
 * fill their adapter in updateView. The failure handlers roll back a load-more page and show the
 * error layout, and updateView swaps the list for the no-data text. Clicks, the keyboard search
 * action and pull gestures all read searchStr and orderBy to restart or extend the search.
 */
package cc.mc.mcf.ui.activity.sougou.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.ui.widget.refreshlistview.XListView;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import java.util.List;

/**
 * 搜索首页各个搜索类
 */
public class SGSearchBaseFragment extends BaseFragment implements XListView.IXListViewListener,
        TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener {

    protected ImageView ivBack;
    protected RelativeLayout searchActionBar;
    protected LinearLayout searchType;
    protected TextView tvSearch;

    protected Button btnSearchSelectItemOne;
    protected Button btnSearchSelectItemTwo;
    protected Button btnSearchSelectItemThree;
    protected EditText etSearchInput;

    private View rootView;
    protected XListView lvPullSearch;

    protected TitleBar titleBar;

    protected TextView tvNoData;

    /**
     * Type of the request in flight; the success and failure handlers read it to decide whether to
     * roll back pageNo, stop the pull animation or clear the list.
     */
    protected PagingSetting.PullType pullType;
    //记录是否加载的标志
    protected boolean isNoLoadData = false;

    protected boolean isNoData = false;

    //页码
    protected int pageNo;

    //区域和行业默认值
    protected int cityRegionId = 0;
    protected int industryId = 0;

    protected List<Integer> cityRegionIds;
    /**
     * Stays null until the filter screen returns a result; subclasses pass it as it is with every
     * search request.
     */
    protected List<Integer> industryIds;
    //分类
    protected int categoryId;

    //搜索排序方式
    protected int orderBy;
    //搜索的内容
    protected String searchStr;
    //发送延迟时间
    protected int delayTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so subclasses build their action objects, lists
        // and adapters there for setView to attach.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutID(), container, false);
        initErrorView(rootView);
        // The order matters: initView looks up the views, setView fills them and setViewListener
        // wires them, and only then is the first request scheduled.
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return rootView;
    }

    @Override
    protected String getName() {
        return null;
    }

    /**
     * A subclass layout must still contain the view ids that initView looks up, because setView
     * and setViewListener call methods on those views without a null check; only title_bar may be
     * absent.
     */
    protected int getLayoutID(){
        return R.layout.activity_sou_gou_base_search;
    }

    protected void initTitleBar() {
        // findViewById returns null when the layout has no title_bar, so the title is set only
        // when that view was found.
        if (titleBar != null) {
            titleBar.setTitle("")
                    .setMode(TitleBar.Mode.TITLE_ONLY).setTitleBarBackgroundResource(R.color.global_orange);
        }
    }

    /**
     * Read when the view is created, so it must be set before the fragment is added; later
     * searches overwrite it from the input box.
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    /**
     * Only affects the first search, and only if set before the view is created.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);

        etSearchInput = (EditText) rootView.findViewById(R.id.et_search_input);

        lvPullSearch = (XListView) rootView.findViewById(R.id.prlv_sou_gou_search_mall);

        btnSearchSelectItemOne = (Button) rootView.findViewById(R.id.btn_search_item_one);
        btnSearchSelectItemTwo = (Button) rootView.findViewById(R.id.btn_search_item_two);
        btnSearchSelectItemThree = (Button) rootView.findViewById(R.id.btn_search_item_three);

        searchActionBar = (RelativeLayout) rootView.findViewById(R.id.rl_search_action_bar);
        searchType = (LinearLayout) rootView.findViewById(R.id.rl_search_choose_type);
        tvSearch = (TextView) rootView.findViewById(R.id.tv_search);

        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data_text);

        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        initTitleBar();
    }

    @Override
    protected void setView() {
        super.setView();
        setSearchSelectBarView();
        // Shows the text handed in through setSearchStr; initSendHttpRequest later reads it back
        // from this box.
        etSearchInput.setText(searchStr);
        lvPullSearch.setPullLoadEnable(true);
    }

    protected void setSearchSelectBarView() {
    }

    /**
     * Only updates paging state; subclasses call this first and then send their request with the
     * resulting pageNo. NONE and REFRESH both restart at page 1, but only NONE shows the loading
     * dialog; LOADMORE asks for the next page, e.g. from 2 to 3.
     */
    protected void sendSearchHttpRequest(PagingSetting.PullType pType, int orderBy, boolean isFirstInit) {
        this.isFirstInit = isFirstInit;
        pullType = pType;
        if (pType == PagingSetting.PullType.NONE) {
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            pageNo = 1;
        } else if (pType == PagingSetting.PullType.REFRESH) {
            pageNo = 1;
        } else if (pType == PagingSetting.PullType.LOADMORE) {
            pageNo += 1;
        }

    }

    @Override
    public void httpFailedHandler(String errMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errMsg, requestType, errorCode);
        // Undoes the increment so the next load-more asks for the same page again: page 2 becomes
        // 3 for the request and returns to 2 here.
        if (pullType == PagingSetting.PullType.LOADMORE) {
            pageNo -= 1;
        }
        isShowErrorLayout(true);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Same rollback as for a failed request, so a rejected load-more does not skip a page.
        if (pullType == PagingSetting.PullType.LOADMORE) {
            pageNo -= 1;
        }
        isShowErrorLayout(true);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // Waits delayTime milliseconds, which is 0 unless setDelayTime was called; the query comes
        // from the input box that setView filled from searchStr.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchStr = etSearchInput.getText().toString();
                // isFirstInit is true only for this first request; every other path passes false.
                sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, true);
            }
        }, delayTime);
    }

    @Override
    protected void updateView() {
        super.updateView();
        // A count of exactly 2 shows the no-data text in place of the list; any other count shows
        // the list.
        if (lvPullSearch.getAdapter().getCount() == 2) {
            tvNoData.setVisibility(View.VISIBLE);
            lvPullSearch.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            lvPullSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lvPullSearch.setXListViewListener(this);
        etSearchInput.setOnEditorActionListener(this);

        btnSearchSelectItemOne.setOnClickListener(this);
        btnSearchSelectItemTwo.setOnClickListener(this);
        btnSearchSelectItemThree.setOnClickListener(this);

        lvPullSearch.setOnItemClickListener(this);

        searchType.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        sendSearchHttpRequest(PagingSetting.PullType.REFRESH, orderBy, false);
    }

    @Override
    public void onLoadMore() {
        // Once a page shorter than a full page has arrived, subclasses set isNoLoadData and
        // further pulls to load more send nothing.
        if (!isNoLoadData)
            sendSearchHttpRequest(PagingSetting.PullType.LOADMORE, orderBy, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnter = false;
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchStr = v.getText().toString();
            KeyBoardUtils.hideKeyBoard(mActivity);
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
            isEnter = true;
        }
        return isEnter;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click routed here, including taps on a sort button that a subclass passes
        // up because it is already selected.
        KeyBoardUtils.hideKeyBoard(mActivity);
        if (v.equals(ivBack)) {
            // 9001 is the code SGSearchGoodActivity answers by finishing.
            fragmentListener.onHomeFragmentItemClick(9001);
        } else if (v.equals(tvSearch)) {
            searchStr = etSearchInput.getText().toString();
            sendSearchHttpRequest(PagingSetting.PullType.NONE, orderBy, false);
        } else
            super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected void selectFirstItem() {
        // Posted to the list's queue so the jump to the top runs after the current handler, once
        // the cleared list has been refilled by updateView.
        lvPullSearch.post(new Runnable() {
            @Override
            public void run() {
                lvPullSearch.setSelection(0);
            }
        });
    }
}
