/*
 * Lists activities fetched page by page through EventAction, with pull-to-refresh. Pulling down
 * reloads from page 0, and pulling up asks for the page in currentPage. The isMine argument
 * decides whether the search is by the user's id or by the current city, and whether a loading
 * dialog is shown. Each successful response advances currentPage: the first page replaces the list
 * and later pages are appended. A page with fewer than 20 entries turns pull-up off. Tapping an
 * entry opens EventMainActivity only for style-1 activities in an allowed city; otherwise it shows
 * an EventDialog explaining why.
 */
package cc.mc.mcf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.SearchActivityResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.event.EventMainActivity;
import cc.mc.mcf.ui.dialog.EventDialog;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends BaseFragment {

    private String TAG = "EventListFragment";

    @ViewInject(R.id.lv_event_list)
    PullToRefreshListView lvEventMain;

    private DisplayImageOptions options;

    private List<ActivityInfo> activityInfoList = new ArrayList<>();

    private EventAction mEventAction;

    /**
     * Page to request next: reset to 0 on pull-down and increased only after a successful
     * response.
     */
    private int currentPage = 0;

    private boolean isMine;

    private EventAdapter mEventAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        ViewUtils.inject(this, view);
        initErrorView(view);
        // isMine must be read before initView, because initView sends the first request, which
        // depends on it.
        if (getArguments() != null) {
            isMine = getArguments().getBoolean("isMine", false);
        }
        initView();
        return view;
    }

    @Override
    protected void initView() {
        options = UILController.sougouBuildUILOptions();
        mEventAdapter = new EventAdapter();
        lvEventMain.setAdapter(mEventAdapter);
        initSendHttpRequest();
        lvEventMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView(false, false);
            }
        });
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retrying does not reset the page, and currentPage only moves on success, so the page
        // that failed is requested again; if the first load failed, page 0 is retried and its
        // success clears the list.
        refreshListView(false, true);
    }

    @Override
    protected void initSendHttpRequest() {
        // The action uses this fragment as its callback target, and refreshListView needs it, so
        // it must exist before any refresh.
        mEventAction = new EventAction(mActivity, this);
        if (!isMine) {
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        }
        refreshListView(true, true);
    }

    /**
     * @param isPullDownRefresh 是否下拉刷新
     * @param isFirst           是否是第一次加载
     */
    public void refreshListView(boolean isPullDownRefresh, boolean isFirst) {
        // Stores in the inherited flag whether this request is the first load.
        isFirstInit = isFirst;
        if (isPullDownRefresh) {
            currentPage = 0;
        }
        if (!isMine) {
            // For all activities, the search passes user id 0 and the current city; for the user's
            // own, it passes the user id and city 0.
            mEventAction.sendSearchActivityRequest("", 0, MainParams.getCityId(), currentPage);
        } else {
            mEventAction.sendSearchActivityRequest("", MainParams.getId(), 0, currentPage);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        lvEventMain.onRefreshComplete();
        if (!isMine) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        }
        // Pre-increment: the response to page 0 sets currentPage to 1 and clears the old entries,
        // so a pull-down replaces the list; after pages 0 and 1, currentPage is 2 and both pages
        // are held.
        if (++currentPage == 1) {
            activityInfoList.clear();
        }
        SearchActivityResponse response = (SearchActivityResponse) request.getResponse(requestType);
        activityInfoList.addAll(response.getBody().getActivityInfoList());
        // A full page of 20 keeps both directions (BOTH); a shorter page, such as 13 entries,
        // allows only pull-down.
        if (response.getBody().getActivityInfoList().size() < 20) {
            lvEventMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            lvEventMain.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mEventAdapter.notifyDataSetChanged();
        isShowErrorLayout(false);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        lvEventMain.onRefreshComplete();
        if (!isMine) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        }
        super.httpErrorHandler(responseStatus, requestType);
        // Only the first entry of the error list is shown.
        Toaster.showShortToast(responseStatus.getErrors().get(0).getMessage());
        isShowErrorLayout(true);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        lvEventMain.onRefreshComplete();
        if (!isMine) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        }
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        isShowErrorLayout(true);
    }

    @OnItemClick(R.id.lv_event_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not an entry here, and entry n sits at position n+1, hence the skip and
        // the minus one.
        if (position != 0) {
            ActivityInfo activityInfo = activityInfoList.get(position - 1);
            // Any style other than 1 only gets a dialog asking the user to install the latest
            // version.
            if (activityInfo.getStyleType() != 1) {
                new EventDialog(mActivity).setTitleText(activityInfo.getName()).setContentText("请下载最新版本参加" + activityInfo.getName() + "活动").setConfirmText("知道了").show();
            } else {
                // City id 0 opens the activity from any city; otherwise it must match the current
                // city id.
                if (activityInfo.getCityId() == 0 || activityInfo.getCityId() == MainParams.getCityId()) {
                    Intent intent = new Intent(mActivity, EventMainActivity.class);
                    intent.putExtra("ActivityInfo", activityInfoList.get(position - 1));
                    startActivity(intent);
                } else {
                    // Without a city name a generic "cannot take part" text is used; otherwise the
                    // text names the only city whose users may take part.
                    String cityTip = TextUtils.isEmpty(activityInfo.getCityName()) ? "您不能参与当前活动" : "该活动仅限"
                            + activityInfo.getCityName() + "用户参与";
                    new EventDialog(mActivity).setTitleText(activityInfo.getName()).setContentText(cityTip).setConfirmText("知道了").show();
                }
            }
        }
    }




    /**
     * Reads activityInfoList directly, so the list must only change together with a
     * notifyDataSetChanged call, as in httpSuccessHandler.
     */
    private class EventAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return activityInfoList.size();
        }

        @Override
        public ActivityInfo getItem(int position) {
            return activityInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_event, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                // The image height is set to a 16:9 ratio of the screen width using integer math,
                // so a 1080-pixel width gives 9720 / 16 = 607.
                viewHolder.ivEventImg.getLayoutParams().height = (ScreenUtils.getScreenWidth(mActivity) * 9) / 16;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UILController.displayImage(getItem(position).getImgUrl(), viewHolder.ivEventImg, options);

            // Each case sets the visibility of both the end-time row and the spacer, because a
            // recycled row may still show the other state; WAIT shows the start time, START the
            // end time as a deadline, and OVER the end time in both places.
            switch (ActivityInfo.Status.enumValue(getItem(position).getStatus())) {
                case WAIT:
                    viewHolder.llEventEndTime.setVisibility(View.GONE);
                    viewHolder.viewEventSpace.setVisibility(View.VISIBLE);
                    viewHolder.tvEventStatus.setText("未开始");
                    viewHolder.tvEventDate.setText(TimeUtil.getDateFormater3(getItem(position).getStartTime()) + "开始");
                    break;
                case START:
                    viewHolder.llEventEndTime.setVisibility(View.GONE);
                    viewHolder.viewEventSpace.setVisibility(View.VISIBLE);
                    viewHolder.tvEventStatus.setText("进行中");
                    viewHolder.tvEventDate.setText(TimeUtil.getDateFormater3(getItem(position).getEndTime()) + "截止");
                    break;
                case OVER:
                    viewHolder.tvEventStatus.setText("已结束");
                    viewHolder.tvEventDate.setText(TimeUtil.getDateFormater3(getItem(position).getEndTime()) + "结束");
                    viewHolder.llEventEndTime.setVisibility(View.VISIBLE);
                    viewHolder.viewEventSpace.setVisibility(View.GONE);
                    viewHolder.tvEventEndTime.setText(TimeUtil.getDateFormater3(getItem(position).getEndTime()));
                    break;
            }
            viewHolder.tvEventName.setText(getItem(position).getName());
            viewHolder.tvEventContent.setText(getItem(position).getTitle());
            return convertView;
        }
    }

    /**
     * Fields are filled by ViewUtils.inject from each row's layout.
     */
    static class ViewHolder {

        @ViewInject(R.id.iv_event_list_img)
        ImageView ivEventImg;

        @ViewInject(R.id.view_event_list_status)
        TextView tvEventStatus;

        @ViewInject(R.id.tv_event_list_name)
        TextView tvEventName;

        @ViewInject(R.id.tv_event_list_content)
        TextView tvEventContent;

        @ViewInject(R.id.view_event_list_end_space)
        View viewEventSpace;

        @ViewInject(R.id.tv_event_list_date)
        TextView tvEventDate;

        @ViewInject(R.id.ll_event_list_end_time)
        LinearLayout llEventEndTime;

        @ViewInject(R.id.tv_event_list_end_time)
        TextView tvEventEndTime;

    }

    @Override
    protected String getName() {
        return TAG;
    }

}
