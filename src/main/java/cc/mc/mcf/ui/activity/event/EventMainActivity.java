/*
 * Shows one event's main screen: a 16:9 banner, the user's status text, an action button and a
 * list of per-day rank results. It starts from the ActivityInfo passed in the intent and requests
 * the daily rank detail. On success it fills the list, rebuilds the status texts through
 * StatusInfo, and then either starts a per-second countdown or shows the last list entry's rank,
 * points and supporters in the header. The countdown runs on a Timer thread that posts messages to
 * a Handler; the Handler updates the button text and, at zero, moves the event or the user's
 * status forward. Where the action button leads depends on both statuses.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.event.ActivityDetail;
import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.MapInfo;
import cc.mc.lib.model.event.RankInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetPointRankEveryDayResponse;
import cc.mc.lib.net.response.event.GetSupportUrlResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.dialog.EventDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventMainActivity extends TitleBarActivity {

    private static final String TAG = "EventDetailActivity";
    /**
     * What-code for countdown tick messages; onDestroy removes pending messages with this same
     * code.
     */
    private static final int MESSAGE_TIME_COUNT = 8000;

    /**
     * Date images indexed by list position: row 0 gets the first image and row 19 the last;
     * getView sets no image for rows past that.
     */
    public static final int[] DAY_IMAGES = {R.drawable.event_day_1, R.drawable.event_day_2, R.drawable.event_day_3,
            R.drawable.event_day_4, R.drawable.event_day_5, R.drawable.event_day_6, R.drawable.event_day_7,
            R.drawable.event_day_8, R.drawable.event_day_9, R.drawable.event_day_10, R.drawable.event_day_11,
            R.drawable.event_day_12, R.drawable.event_day_13, R.drawable.event_day_14, R.drawable.event_day_15,
            R.drawable.event_day_16, R.drawable.event_day_17, R.drawable.event_day_18, R.drawable.event_day_19,
            R.drawable.event_day_20};

    @ViewInject(R.id.iv_event_main_img)
    ImageView ivEventMainImg;
    @ViewInject(R.id.tv_event_main_status)
    TextView tvEventMainStatus;
    @ViewInject(R.id.tv_event_main_action)
    TextView tvDetailBtn;

    @ViewInject(R.id.tv_event_main_rank)
    TextView tvEventMainRank;
    @ViewInject(R.id.tv_event_main_point)
    TextView tvEventMainPoint;
    @ViewInject(R.id.tv_event_main_support)
    TextView tvEventMainSupport;
    @ViewInject(R.id.lv_event_main_day)
    ListView lvDetailDay;

    /**
     * The event passed in by the caller. Its status drives StatusInfo and the action button, and
     * updateTimeCountView can move it from WAIT to START.
     */
    private ActivityInfo mActivityInfo;
    /**
     * Null until the daily rank request succeeds; while it is null the action button ignores taps.
     */
    private ActivityDetail mActivityDetail;
    private EventDayAdapter mEventDayAdapter;
    private EventAction mEventAction;
    /**
     * Cached share model from the support URL response. Once it is set, the action button opens
     * sharing without a new request and the title bar's intro link passes it along.
     */
    private EventShareModel mEventShareModel;
    private StatusInfo statusInfo = new StatusInfo();
    /**
     * Backing list of the day adapter, refilled in place on each successful rank response so the
     * adapter keeps the same list reference.
     */
    private List<RankInfo> rankInfoList = new ArrayList<>();
    /**
     * Only one countdown timer runs at a time, because startTimeCount cancels the previous timer
     * before creating a new one.
     */
    private Timer mTimer;

    @Override
    protected void initData(){
        super.initData();
        mActivityInfo = (ActivityInfo) getIntent().getSerializableExtra("ActivityInfo");
    }

    @Override
    protected void initTitleBar(){
        super.initTitleBar();
        getTitleBar().setTitle(R.string.str_event)
                .setLeftIconResource(R.drawable.title_bar_back_orange)
                .setTitleBarBackgroundResource(R.color.white)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.str_jieshao)
                .setRightTextColor(R.color.black)
                .setTitleColor(R.color.black)
                .setRightTextListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view){
                        // Falls back to a model built from ActivityInfo when no share URL has been
                        // fetched yet.
                        EventShareModel shareModel = mEventShareModel;
                        if(shareModel == null){
                            shareModel = new EventShareModel(mActivityInfo);
                        }
                        UIHelper.toEventAboutDetail(mActivity, mActivityInfo.getId(), shareModel);
                    }
                });
    }

    @Override
    protected void initView(){
        super.initView();
        mEventDayAdapter = new EventDayAdapter();
        lvDetailDay.setAdapter(mEventDayAdapter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivEventMainImg.getLayoutParams();
        // Height is 9/16 of the screen width using integer division; for example, a width of 1080
        // px gives 9720 / 16 = 607 px.
        params.height = ScreenUtils.getScreenWidth(mActivity) * 9 / 16;
        ivEventMainImg.setLayoutParams(params);
        UILController.displayImage(mActivityInfo.getImgUrl(), ivEventMainImg, UILController.sougouBrandUILOptions());
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // The new user status from the extra (0 if absent) is applied to the loaded detail and
        // shown at once; the request sent afterwards reloads the whole screen anyway.
        int status = intent.getIntExtra("eventStatus", 0);
        // mActivityDetail is assigned only when a 5092 request succeeds; until then only the
        // request below is sent.
        if(mActivityDetail != null){
            mActivityDetail.setStatus(status);
            testData();
            statusInfo.refreshData();
            updateStatusView();
        }
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // Uses the mEventAction created in initSendHttpRequest, so this path needs the first
        // request setup to have run already.
        mEventAction.sendGetPointRankEveryDayRequest(mActivityInfo.getId(), MainParams.getId());
    }

    private void testData(){
    }

    @Override
    protected void initSendHttpRequest(){
        super.initSendHttpRequest();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // Kept in a field for the later requests sent from onNewIntent and from the action button.
        mEventAction = new EventAction(EventMainActivity.this, this);
        mEventAction.sendGetPointRankEveryDayRequest(mActivityInfo.getId(), MainParams.getId());
    }

    /**
     * Derives the display strings from the event status and, during START, from the user's status
     * and map type; refreshData must run again whenever either status changes. tiemcount holds the
     * remaining countdown in seconds.
     */
    private class StatusInfo{
        boolean needTimeCount;
        // 活动时间倒计时
        long tiemcount;
        String statusInfo;
        String btnStr;
        String timeCountBtnStr;

        private void refreshData(){
            // The count, flag, status text and button text are reset on every refresh. User
            // statuses with no work below, such as UNJOIN and UNREPLY, keep these defaults.
            tiemcount = 0;
            needTimeCount = false;
            statusInfo = "尚未领取藏宝图";
            btnStr = "我也要参加";
            switch(ActivityInfo.Status.enumValue(mActivityInfo.getStatus())){
                case WAIT:
                    needTimeCount = true;
                    statusInfo = ResourceUtils.getString(R.string.str_event_status_info_wait);
                    btnStr = ResourceUtils.getString(R.string.str_event_status_info_wait);
                    timeCountBtnStr = ResourceUtils.getString(R.string.str_event_btn_wait);
                    break;
                case START:
                    // This branch reads mActivityDetail, so the START case needs the detail
                    // response loaded before refreshData runs.
                    switch(ActivityInfo.MineStatus.enumValue(mActivityDetail.getStatus())){
                        case INACTIVE:
                            statusInfo = "暂未激活藏宝图";
                            btnStr = "前往激活藏宝图";
                            break;
                        case NOTSTARTED:
                            // No break: NOTSTARTED turns the countdown on and then falls into the
                            // STARTED texts, so both statuses share the map title and help button
                            // text, but only NOTSTARTED counts down.
                            needTimeCount = true;
                        case STARTED:
                            // The map type picks the title; a map type with no case here keeps the
                            // default status text.
                            switch(MapInfo.MapType.enumValue(mActivityDetail.getMapType())){
                                case NORMAL:
                                    statusInfo = getString(R.string.event_primary_title);
                                    break;
                                case SENIOR:
                                    statusInfo = getString(R.string.event_intermediate_title);
                                    break;
                                case SUPER:
                                    statusInfo = getString(R.string.event_advanced_title);
                                    break;
                            }
                            btnStr = ResourceUtils.getString(R.string.str_find_help);
                            timeCountBtnStr = ResourceUtils.getString(R.string.str_find_help_time_count);
                            break;
                        case UNJOIN:
                            break;
                        case UNREPLY:
                            break;
                    }
                    break;
                case OVER:
                    statusInfo = getString(R.string.str_event_status_info_over);
                    btnStr = getString(R.string.str_event_status_info_over);
                    break;
            }
        }

        public String getTimeCountBtnStr(){
            return timeCountBtnStr;
        }

        public long getTiemcount(){
            return tiemcount;
        }

        public void setTiemcount(long tiemcount){
            this.tiemcount = tiemcount;
        }

        public boolean isNeedTimeCount(){
            return needTimeCount;
        }

        public String getStatusInfo(){
            return statusInfo;
        }

        public String getBtnStr(){
            return btnStr;
        }
    }

    private void updateTimeCountView(){
        // At zero the countdown has reached its target. A waiting event becomes START, otherwise
        // the user's status becomes STARTED, and the rebuilt status texts replace the countdown
        // text on the button.
        if(statusInfo.getTiemcount() == 0){
            if(ActivityInfo.Status.WAIT.intValue() == mActivityInfo.getStatus()){
                mActivityInfo.setStatus(ActivityInfo.Status.START.intValue());
                statusInfo.refreshData();
                updateStatusView();
            } else{
                mActivityDetail.setStatus(ActivityInfo.MineStatus.STARTED.intValue());
                statusInfo.refreshData();
                updateStatusView();
            }
        } else{
            // The prefix is timeCountBtnStr, which refreshData sets for the statuses that count
            // down; the rest is the remaining seconds formatted by TimeUtil.
            String finalStr = statusInfo.getTimeCountBtnStr() + TimeUtil.getTimeStr(statusInfo.getTiemcount(), TimeUtil.TimeType.DAY);
            SpannableString sp = new SpannableString(finalStr);
            // 从“距”开始到末尾的倒计时文字用小号字体
            int startIndex = finalStr.indexOf("距");
            int endIndex = finalStr.length();
            int textSize = 10;
            // With dip set to true, AbsoluteSizeSpan makes the size 10 dip. The
            // exclusive-exclusive flag keeps the span from growing over text inserted at its
            // edges.
            sp.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDetailBtn.setText(sp);
        }
    }

    private void updateStatusView(){
        tvEventMainStatus.setText(statusInfo.getStatusInfo());
        tvDetailBtn.setText(statusInfo.getBtnStr());
    }

    /**
     * Built on the thread that constructs the activity, so tick messages are handled there and the
     * Timer thread never touches views itself.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
                case MESSAGE_TIME_COUNT:
                    // Negative counts are ignored, so a message that arrives after the count has
                    // gone below zero changes nothing.
                    if(statusInfo.getTiemcount() >= 0){
                        updateTimeCountView();
                    }
                    break;
            }
        }
    };

    private void startTimeCount(){
        // 活动时间
        long nowTime = TimeUtil.getTimeByDateTime(mActivityDetail.getServerCurrentTime());
        long targetTime;
        // A waiting event counts down to the event start. Otherwise, for a NOTSTARTED user, the
        // countdown targets the share start time.
        if(ActivityInfo.Status.WAIT.intValue() == mActivityInfo.getStatus()){
            targetTime = TimeUtil.getTimeByDateTime(mActivityDetail.getActivityStartTime());
        } else{
            targetTime = TimeUtil.getTimeByDateTime(mActivityDetail.getShareStartTime());
        }
        // Milliseconds become whole seconds, truncated: a target 90,500 ms ahead gives 90.
        statusInfo.setTiemcount((targetTime - nowTime) / 1000);
        TimerTask timerTask = new TimerTask(){
            @Override
            public void run(){
                // Each tick while the count is not negative posts one message and then decrements,
                // so ticks stop changing anything once the count drops below zero.
                if(statusInfo.getTiemcount() >= 0){
                    handler.sendEmptyMessage(MESSAGE_TIME_COUNT);
                    statusInfo.setTiemcount(statusInfo.getTiemcount() - 1);
                    Log.d("wmx", statusInfo.getTiemcount() + "");
                }
            }
        };
        if(mTimer != null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick runs at once, then one runs every 1000 ms.
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy(){
        // Stopping the timer and clearing queued ticks keeps the handler from updating views after
        // the activity is destroyed.
        if(mTimer != null){
            mTimer.cancel();
        }
        handler.removeMessages(MESSAGE_TIME_COUNT);
        super.onDestroy();
    }


    /**
     * Row views found by xUtils injection; the holder is stored as the row's tag so recycled rows
     * skip the lookups.
     */
    static class ViewHolder{
        @ViewInject(R.id.iv_event_day_date)
        ImageView ivEventDayDate;
        @ViewInject(R.id.tv_event_day_rank)
        TextView tvEventDayRank;
        @ViewInject(R.id.tv_event_day_point)
        TextView tvEventPoint;
        @ViewInject(R.id.tv_event_day_support)
        TextView tvEventSupport;
    }

    private class EventDayAdapter extends BaseAdapter {

        @Override
        public int getCount(){
            return rankInfoList.size();
        }

        @Override
        public RankInfo getItem(int position){
            // An out-of-range position gives null instead of an exception; getView checks for
            // that.
            return position < rankInfoList.size() ? rankInfoList.get(position) : null;
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            ViewHolder viewHolder;
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.item_event_day, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if(position < DAY_IMAGES.length){
                viewHolder.ivEventDayDate.setImageResource(DAY_IMAGES[position]);
            }

            RankInfo bankInfo = getItem(position);
            // Each row shows the rank, supporter count and points of that position's RankInfo.
            if(bankInfo != null){
                viewHolder.tvEventDayRank.setText("排名 " + getItem(position).getRank());
                viewHolder.tvEventSupport.setText("支持" + getItem(position).getSupportUserCount());
                viewHolder.tvEventPoint.setText(getItem(position).getSupportPoint() + "");
            }
            return convertView;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType){
        super.httpSuccessHandler(request, requestType);
        // The loading indicator closes for every request type before the result is dispatched.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch(requestType){
            case 5092: // 每日积分排名
                // Response to sendGetPointRankEveryDayRequest. The detail must be stored before
                // refreshData reads it, and the list is refreshed before the status and countdown
                // updates.
                mActivityDetail = ((GetPointRankEveryDayResponse) request.getResponse(requestType)).getBody();
                rankInfoList.clear();
                rankInfoList.addAll(mActivityDetail.getRankInfos());
                mEventDayAdapter.notifyDataSetChanged();
                testData();
                statusInfo.refreshData();
                updateStatusView();
                // During a countdown the header rank fields are left unfilled; otherwise they show
                // the last entry of the list.
                if(statusInfo.isNeedTimeCount()){
                    startTimeCount();
                } else if(!rankInfoList.isEmpty()){
                    tvEventMainRank.setText(rankInfoList.get(rankInfoList.size() - 1).getRank() + "");
                    tvEventMainSupport.setText(rankInfoList.get(rankInfoList.size() - 1).getSupportUserCount() + "");
                    tvEventMainPoint.setText(rankInfoList.get(rankInfoList.size() - 1).getSupportPoint() + "");
                }
                break;
            case 5098: // 分享链接
                // The fetched share model is cached, so later taps reuse it without another
                // request.
                mEventShareModel = ((GetSupportUrlResponse) request.getResponse(requestType)).getBody();
                UIHelper.toEventShare(mActivity, mEventShareModel);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode){
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch(requestType){
            case 5092:
                // Only a failed rank request is reported to the user; other failures just close
                // the loading indicator.
                getDetailError(getString(R.string.request_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType){
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

        // Expects the error response to carry at least one error; only the first message is used.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();

        switch(requestType){
            case 5092:
                // 只显示“|”之后的部分
                if(errorMsg.contains("|")){
                    // Keeps the text between the first and second bar: "A|B" gives "B", "A|B|C"
                    // also gives "B", and the -1 limit keeps a trailing empty part, so "A|" gives
                    // an empty string.
                    errorMsg = errorMsg.split("\\|", -1)[1];
                }
                getDetailError(errorMsg);
                break;
        }
    }

    private void getDetailError(String message){
        // Hiding the action button removes any action on an event that failed to load.
        tvDetailBtn.setVisibility(View.GONE);
        new EventDialog(mActivity).setTitleText("活动加载失败").setContentText(message).show();
    }

    @Override
    @OnClick({R.id.tv_event_main_action})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.tv_event_main_action:
                // Taps before the rank detail has loaded are ignored.
                if(mActivityDetail != null){
                    switch(ActivityInfo.Status.enumValue(mActivityInfo.getStatus())){
                        case WAIT:
                        case OVER:
                            UIHelper.toEventDetail(mActivity, mActivityInfo, mActivityDetail);
                            break;
                        case START:
                            switch(ActivityInfo.MineStatus.enumValue(mActivityDetail.getStatus())){
                                case INACTIVE:
                                    UIHelper.toEventMap(mActivity, mActivityInfo.getId(), mActivityDetail.getCountToGenSuperKey());
                                    break;
                                case NOTSTARTED:
                                case STARTED:
                                    // The first tap fetches the share URL and httpSuccessHandler
                                    // then opens sharing; later taps use the cached model
                                    // directly.
                                    if(mEventShareModel == null){
                                        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                        mEventAction.sendGetSupportUrlRequest(mActivityInfo.getId(), MainParams.getId());
                                    } else{
                                        UIHelper.toEventShare(mActivity, mEventShareModel);
                                    }
                                    break;
                                case UNJOIN:
                                case UNREPLY:
                                    UIHelper.toEventDetail(mActivity, mActivityInfo, mActivityDetail);
                                    break;
                                default:
                                    // A user status with no case of its own also opens the event
                                    // detail.
                                    UIHelper.toEventDetail(mActivity, mActivityInfo, mActivityDetail);
                                    break;
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutResId(){
        return R.layout.activity_event_main;
    }

    @Override
    protected String getName(){
        return TAG;
    }

    @OnItemClick(R.id.lv_event_main_day)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Positions beyond the list size are ignored.
        if(position < rankInfoList.size()){
            RankInfo rankInfo = rankInfoList.get(position);
            // Writes this event's id into the list element itself, so the RankInfo handed to the
            // day detail carries it and the change stays on that element.
            rankInfo.setId(mActivityInfo.getId());
            UIHelper.toEventDayDetail(mActivity, rankInfo, position);
        }
    }
}
