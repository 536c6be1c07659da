/*
 * Shows the signed-in user's image-purchase posts as a paged pull-to-refresh list, narrowed by a
 * status filter picked from a drop-down popup. Every load goes through getTuGouList, which sends
 * one page request through TuGouAction. The reply comes back in httpSuccessHandler, which adds the
 * page to the list shared with the adapter. It also decides whether pull-up paging stays on and
 * stores the per-status counts the popup shows. currentPage and currentStatus are shared by the
 * refresh listener, the retry prompt and the filter clicks, so each of these paths changes them
 * only through getTuGouList.
 */
package cc.mc.mcf.ui.activity.user;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.tugou.UserTGCount;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.SearchTuGouListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.tugou.TuGouLargerAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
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

/**
 * 我的图购列表
 */
public class MyTuGouListActivity extends TitleBarActivity {
    private static final String TAG = "MyTuGouListActivity";
    @ViewInject(R.id.lv_my_tugou_list)
    PullToRefreshListView lvMyTugouList;

    /**
     * The adapter holds this same list instance, so it must be cleared and refilled in place, not
     * replaced. onItemClick also reads from it, with its index shifted by one.
     */
    private ArrayList<TuGouDetailModel> mTuGouList;
    private TuGouAction mTuGouAction;

    private TuGouLargerAdapter mTuGouLargerAdapter;

    private PopupWindow popupWindow;
    @ViewInject(R.id.tv_pop_tugou_filter_all)
    TextView tvPopTugouFilterAll;

    @ViewInject(R.id.tv_pop_tugou_filter_reply)
    TextView tvPopTugouFilterReply;

    @ViewInject(R.id.tv_pop_tugou_filter_accept)
    TextView tvPopTugouFilterAccept;

    @ViewInject(R.id.tv_pop_tugou_filter_discuss)
    TextView tvPopTugouFilterDiscuss;

    /**
     * The four counts start from the Intent extras (0 when an extra is absent). Each successful
     * list response overwrites them.
     */
    private int allCount;//全部图购
    private int replyCount;//新图购
    private int acceptCount;//已采纳
    private int discussCount;//被吐槽

    //默认选项为全部
    private int currentStatus = TuGouDetailModel.Status.ALL.intValue();
    /**
     * The number of pages loaded so far. A refresh resets it to 0, each request asks for page
     * currentPage + 1, and only a successful response increments it, so a failed request does not
     * move it.
     */
    private int currentPage;

    @Override
    protected void initData() {
        super.initData();
        allCount = getIntent().getIntExtra("allCount", 0);
        replyCount = getIntent().getIntExtra("replyCount", 0);
        acceptCount = getIntent().getIntExtra("acceptCount", 0);
        discussCount = getIntent().getIntExtra("discussCount", 0);

        mTuGouAction = new TuGouAction(mActivity, this);
        mTuGouList = new ArrayList<>();

        // The third argument is 9/16 of the screen width in integer arithmetic: a 1080 px screen
        // gives 9720 / 16 = 607.
        mTuGouLargerAdapter = new TuGouLargerAdapter(mActivity, true, (ScreenUtils.getScreenWidth(mActivity) * 9) / 16, mTuGouList);
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // isRefresh is false here, so currentPage is kept and the retry asks again for the same
        // page that failed, not page 1.
        getTuGouList(false, true);
    }

    @Override
    protected void initView() {
        super.initView();

        //PullToRefreshListView初始化
        lvMyTugouList.getRefreshableView().setAdapter(mTuGouLargerAdapter);

        //设置上拉 下拉监听器
        lvMyTugouList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1. Pull-up (below) asks for the page after the
                // last one loaded.
                getTuGouList(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getTuGouList(false, false);
            }
        });

        //首次请求网络数据，使用dialog
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // The loading dialog opened just above is closed in the success branch of
        // httpSuccessHandler.
        getTuGouList(true, true);
    }

    @OnItemClick(R.id.lv_my_tugou_list)
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Position 0 is ignored and the rest are shifted by one, so list position 1 opens
        // mTuGouList element 0.
        if (position > 0) {
            UIHelper.toTuGouDetauil(mActivity, mTuGouList.get(position - 1), false);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle("我的图搜")
                .setRightIconResource(R.drawable.ic_my_tugou_filter)
                .setRightIconVisibility(View.VISIBLE)
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFilter(v);
                    }
                });
    }

    /**
     * 获取图购列表数据
     *
     * @param isRefresh 是否为刷新
     * @param isFirst   是否为首次请求网络数据
     */
    private void getTuGouList(boolean isRefresh, boolean isFirst) {
        // Stores the first-load flag in the inherited isFirstInit field before the request is
        // sent.
        isFirstInit = isFirst;

        if (isRefresh) {
            // With the counter back at 0, the success handler raises it to 1 and clears the old
            // list before adding the new page.
            currentPage = 0;
        }

        //status参数由过滤器的类型来确定
        mTuGouAction.sendGetMyTuGouListRequet(0, MainParams.getId(), MainParams.getId(),
                currentStatus, currentPage + 1);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);

        switch (requestType) {
            case 5032:

                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                lvMyTugouList.onRefreshComplete();

                //如果是第一页，则先清空集合内的数据
                if (++currentPage == 1) {
                    mTuGouList.clear();
                }

                //获取分页数据
                List<TuGouDetailModel> pageTuGouList = ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getTuGouList();

                if (!ListUtils.isEmpty(pageTuGouList)) {
                    mTuGouList.addAll(pageTuGouList);

                    // Pull-up stays on while fewer items are held than the server's recordCount.
                    // For example, 20 of 45 gives BOTH, and 45 of 45 leaves only pull-down.
                    if (mTuGouList.size() < ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getRecordCount()) {
                        lvMyTugouList.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lvMyTugouList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    // An empty page turns off pull-up paging, whatever recordCount says.
                    lvMyTugouList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                //随网络请求获取图购各项统计数据
                UserTGCount userTGCount = ((SearchTuGouListResponse) request.getResponse(requestType)).getBody().getUserTGCount();
                replyCount = userTGCount.getNeedReply();
                discussCount = userTGCount.getNeedDiscuss();
                acceptCount = userTGCount.getNeedAccept();
                allCount = userTGCount.getTotalCount();

                mTuGouLargerAdapter.notifyDataSetChanged();
                isShowErrorLayout(false);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Errors only stop the refresh animation and show the error layout. currentPage is
        // unchanged, so onErrorPromptClick reloads the same page.
        lvMyTugouList.onRefreshComplete();
        isShowErrorLayout(true);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        lvMyTugouList.onRefreshComplete();
        isShowErrorLayout(true);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_tugou_list;
    }

    @Override
    protected String getName() {
        return TAG;
    }


    /**
     * 展示过滤标签
     *
     * @param v
     */
    private void showFilter(View v) {
        // The filter icon toggles the popup: a tap while it is showing closes it, otherwise it is
        // built on first use and shown under the icon.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(mActivity);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_my_tugou_list_filter, null);
                // This binds the four filter TextViews and their @OnClick handler from the popup
                // layout. Those fields stay null until the popup is first built, and the label
                // lines below rely on it.
                ViewUtils.inject(this, view);

                popupWindow.setContentView(view);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background is set together with outside-touchable and focusable, so a
                // touch outside the popup or the back key can close it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                //设置页面数据
                tvPopTugouFilterAll.setText(String.format(getString(R.string.str_tugou_list_filter_all), allCount));
                tvPopTugouFilterReply.setText(String.format(getString(R.string.str_tugou_list_filter_reply), replyCount));
                tvPopTugouFilterAccept.setText(String.format(getString(R.string.str_tugou_list_filter_accept), acceptCount));
                tvPopTugouFilterDiscuss.setText(String.format(getString(R.string.str_tugou_list_filter_discuss), discussCount));
            }

            popupWindow.showAsDropDown(v);
        }
    }

    @OnClick({R.id.tv_pop_tugou_filter_all,
            R.id.tv_pop_tugou_filter_reply,
            R.id.tv_pop_tugou_filter_accept,
            R.id.tv_pop_tugou_filter_discuss})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_tugou_filter_all:
            case R.id.tv_pop_tugou_filter_reply:
            case R.id.tv_pop_tugou_filter_accept:
            case R.id.tv_pop_tugou_filter_discuss:
                popupWindow.dismiss();

                // Each filter view must carry a numeric String tag holding its status value. A tag
                // that is not a String or not a number throws here.
                int status = Integer.valueOf((String) v.getTag());

                //判断当前状态是否变化，变化，则刷新数据，否则，不做任何处理
                if (currentStatus != status) {
                    currentStatus = status;

                    //弹出加载框
                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                    //发起数据请求
                    getTuGouList(true, false);
                }
                break;
            default:
                // Clicks on views other than the four filters go to the base class.
                super.onClick(v);
                break;
        }
    }
}
