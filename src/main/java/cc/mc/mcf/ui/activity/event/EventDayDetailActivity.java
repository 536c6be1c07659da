/*
 * Shows one day's point-ranking detail: a day image chosen by the "eventDayPosition" extra, the
 * total, base and percent power figures, and a tabbed pager whose pages come from
 * EventDetailBodyPageAdapter. initData reads the RankInfo extra and creates the EventAction and
 * the adapter. initSendHttpRequest then shows the loading dialog and requests the detail for that
 * activity id, user id and date. setView first draws zero placeholders; when request type 5093
 * succeeds, the response is stored and updateView replaces the figures and hands the response to
 * the adapter.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.event.RankInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetPointRankDetailResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.event.EventDetailBodyPageAdapter;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.widget.AutoScaleTextView;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

public class EventDayDetailActivity extends TitleBarActivity {
    private static final String TAG = "EventDayDetailActivity";
    private int imageId;
    private EventDetailBodyPageAdapter eventDetailBodyPageAdapter;
    private RankInfo rankInfo;
    /**
     * Default for the day-position extra and the placeholder figure shown before data arrives; as
     * a day position it selects the first entry of EventMainActivity.DAY_IMAGES.
     */
    private static final int DEF_VALUE = 0;
    private int activityId;
    private String date;
    private EventAction eventAction;
    /**
     * Null until the success handler stores it, and updateView does nothing while it is null.
     */
    private GetPointRankDetailResponse getPointRankDetailResponse;  //获取活动详细数据

    @ViewInject(R.id.iv_event_top_day)
    ImageView ivDay;  //卡片前景图片

    @ViewInject(R.id.tv_event_top_total_power)
    AutoScaleTextView tvTotalPower;   //总能量

    @ViewInject(R.id.tv_event_top_base_power)
    TextView tvBasePower;  //基础能量

    @ViewInject(R.id.tv_event_top_percent)
    TextView tvPowerPercent;    //能量加成

    @ViewInject(R.id.event_body_page)
    ViewPager pager;

    @ViewInject(R.id.tab_power)
    PagerSlidingTabStrip tabPower;  //tab

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event_day;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        eventAction = new EventAction(mActivity, this);
        eventDetailBodyPageAdapter = new EventDetailBodyPageAdapter(getSupportFragmentManager(), mActivity);
        Intent intent = getIntent();
        // A missing extra gives 0. The value is used directly as an index into
        // EventMainActivity.DAY_IMAGES in setView, so it must lie within that array.
        imageId = intent.getIntExtra("eventDayPosition", DEF_VALUE);
        rankInfo = (RankInfo) intent.getSerializableExtra("RankInfo");
        // Without a RankInfo extra, activityId stays 0 and date stays null, and both are still
        // sent by initSendHttpRequest.
        if (rankInfo != null) {
            activityId = rankInfo.getId();
            date = rankInfo.getDate();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //初始化标题栏
        getTitleBar().setTitle(R.string.str_content).
                setLeftIconResource(R.drawable.title_bar_back_orange).
                setTitleBarBackgroundResource(R.color.white).
                setTitleColor(R.color.black);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // The date string from RankInfo is converted by TimeUtil.getDateFormater before sending;
        // the reply comes back through httpSuccessHandler or httpErrorHandler.
        eventAction.sendGetPointRankDetailRequest(activityId, MainParams.getId(), TimeUtil.getDateFormater(date));
    }

    @Override
    protected void setView() {
        super.setView();
        //设置天
        ivDay.setVisibility(View.VISIBLE);
        ivDay.setImageResource(EventMainActivity.DAY_IMAGES[imageId]);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // while swiping.
        pager.setOffscreenPageLimit(3);
        //设置body适配器
        pager.setAdapter(eventDetailBodyPageAdapter);

        //设置tab
        tabPower.setViewPager(pager);
        tabPower.setIndicatorDrawableResource(R.drawable.bg_event_detail_bar);
        // The indicator height is 48 dp converted to pixels for the current screen density.
        tabPower.setIndicatorHeight((int) ScreenUtils.dpToPx(mActivity, 48));

        //无数据显示为0
        setTvBasePowerText(DEF_VALUE);
        setTvPowerPercentText(DEF_VALUE);
        tvTotalPower.setText(String.valueOf(DEF_VALUE));
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (null != getPointRankDetailResponse) {
            //刷新总能量
            tvTotalPower.setText(String.valueOf(getPointRankDetailResponse.getBody().getTotalPoint()));
            //刷新基础能量
            setTvBasePowerText(getPointRankDetailResponse.getBody().getBasePoint());
            //刷新能量加成
            setTvPowerPercentText(getPointRankDetailResponse.getBody().getAddPercent());
            // The adapter receives the response before both notify calls, so the tab strip and the
            // pages rebuild from the new data rather than the old.
            eventDetailBodyPageAdapter.setGetPointRankDetailResponse(getPointRankDetailResponse);
            //刷新tab和body
            tabPower.notifyDataSetChanged();
            eventDetailBodyPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新基础能量
     */
    private void setTvBasePowerText(int basePower) {
        // The format string receives the number, and getOrangeSpan then colours everything after
        // the first line break.
        String finalContent = String.format(ResourceUtils.getString(R.string.str_base_power), basePower);
        tvBasePower.setText(getOrangeSpan(finalContent));
    }

    /**
     * 刷新能量加成
     */
    private void setTvPowerPercentText(int percent) {
        String finalContent = String.format(ResourceUtils.getString(R.string.str_power_percent), percent);
        tvPowerPercent.setText(getOrangeSpan(finalContent));
    }

    /**
     * 分割处理，换行之后的内容显示为橙色
     *
     * @param content 要处理的内容
     */
    private SpannableStringBuilder getOrangeSpan(String content) {
        // Colours from the character after the first "\n" to the end: for "Base\n12" the newline
        // is at index 4, so indices 5 to 7 ("12") turn orange. With no newline, indexOf gives -1,
        // the span starts at 0 and the whole text turns orange.
        int end = content.indexOf("\n");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.global_orange));
        stringBuilder.setSpan(orangeSpan, end + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            // Only this request type is handled: the loading dialog is hidden, the response is
            // cast to GetPointRankDetailResponse and shown through updateView.
            case 5093:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                getPointRankDetailResponse = (GetPointRankDetailResponse) request.getResponse(requestType);
                updateView();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            // Only hides the loading dialog, so the zero placeholders from setView stay on screen.
            case 5093:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
        }
    }


}
