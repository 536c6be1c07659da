/*
 * Shows a summary of a TuGou entry passed in the intent as an ActivityXgtInfo and, on a click,
 * posts it to the server through EventAction. initData must run before initView, because initView
 * reads the stored ActivityXgtInfo to fill the image, title, category, function-room and city
 * lines. The click shows the loading dialog, and each of the three HTTP callbacks hides it again.
 * On success the screen shows a toast and moves to the event main screen; on failure or error it
 * shows a toast with a message.
 */
package cc.mc.mcf.ui.activity.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.ActivityXgtInfo;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 活动发布图够界面
 */
public class EventCreateTuGouActivity extends TitleBarActivity {

    /**
     * Returned by getName as this screen's name.
     */
    private static final String TAG = "EventCreateTuGouActivity";

    @ViewInject(R.id.ll_event_create_tugou_img)
    LinearLayout llTuGouImg;

    @ViewInject(R.id.ll_event_create_tugou_what)
    LinearLayout llTuGouWhere;

    @ViewInject(R.id.rl_event_create_tugou_img)
    RelativeLayout rlTuGouImg;

    @ViewInject(R.id.iv_event_create_tugou_img)
    ImageView ivTuGouImg;

    @ViewInject(R.id.tv_event_create_tugou_title)
    TextView tvTuGouTitle;

    @ViewInject(R.id.tv_event_create_tugou_what)
    TextView tvTuGouWhat;

    @ViewInject(R.id.tv_event_create_tugou_space)
    TextView tvTuGouSpace;

    @ViewInject(R.id.tv_event_create_tugou_where)
    TextView tvTuGouWhere;

    @ViewInject(R.id.tv_event_create_tugou_info)
    TextView tvTuGouInfo;

    /**
     * Set once in initData from the intent extra "ActivityXgtInfo". Both initView and the click
     * handler read every field from it, so the extra must be present or both dereference null.
     */
    private ActivityXgtInfo mActivityXgtInfo;

    @Override
    protected void initData() {
        super.initData();
        mActivityXgtInfo = (ActivityXgtInfo) getIntent().getSerializableExtra("ActivityXgtInfo");
    }

    @Override
    protected void initView() {
        super.initView();
        // All sizes below scale from the screen width in integer arithmetic, multiplying before
        // dividing so the fraction is not lost. On a 1080 px wide screen the two rows get 1080 * 3
        // / 7 = 462 px and the square image box gets 1080 * 110 / 375 = 316 px.
        int width = ScreenUtils.getScreenWidth(mActivity);
        // The guide string's format placeholder is filled with the value returned by
        // StringUtils.getRandomString().
        tvTuGouInfo.setText(String.format(ResourceUtils.getString(R.string.tu_gou_online_guide), StringUtils.getRandomString()));
        llTuGouImg.getLayoutParams().height = width * 3 / 7;
        llTuGouWhere.getLayoutParams().height = width * 3 / 7;
        rlTuGouImg.getLayoutParams().height = width * 110 / 375;
        rlTuGouImg.getLayoutParams().width = width * 110 / 375;
        UILController.displayImage(mActivityXgtInfo.getImgUrl(), ivTuGouImg, UILController.tugouSmallUILOptions());
        tvTuGouTitle.setText(mActivityXgtInfo.getTuGouTitle());
        tvTuGouWhat.setText(mActivityXgtInfo.getCategoryName() + ">" + mActivityXgtInfo.getIndustryName());
        // The function-room line shows the name that TuGouDetailModel.FuncType.getName maps the
        // stored function type to.
        tvTuGouSpace.setText("功能间>" + TuGouDetailModel.FuncType.getName(mActivityXgtInfo.getFuncType()));
        tvTuGouWhere.setText(mActivityXgtInfo.getCityName() + ">" + mActivityXgtInfo.getCityRegionName());
    }

    @Override
    protected void setView() {
        super.setView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event_create_tugou;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        Toaster.showShortToast("发布成功，需等待店铺回复");
        // After a successful publish, opens the event main screen with the UNREPLY status value,
        // in line with the toast saying the shop's reply is still pending.
        UIHelper.toEventMain(mActivity, ActivityInfo.MineStatus.UNREPLY.intValue());
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // The server's message is not shown; every failure shows the request_timeout string
        // instead.
        Toaster.showShortToast(getString(R.string.request_timeout));
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Only the first error in the response is shown, so getErrors() must hold at least one
        // entry.
        String errrorMsg = responseStatus.getErrors().get(0).getMessage();
        // For a "a|b" message only "b" is shown; with "a|b|c" only "b".
        if (errrorMsg.contains("|")) {
            // The -1 limit keeps trailing empty parts, so "a|" gives ["a", ""] and shows an empty
            // toast. With the default limit that array would be ["a"] and index 1 would throw.
            errrorMsg = errrorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errrorMsg);
    }

    @OnClick(value = {R.id.rl_back})
    @Override
    public void onClick(View v) {
        // The loading dialog shown here stays up until one of the three HTTP handlers above hides
        // it.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // Sends every field from mActivityXgtInfo, plus MainParams.getName() and an empty string
        // in the eighth position. The reply returns to the handlers above because this activity is
        // passed as the listener.
        new EventAction(mActivity, this).sendCreateTuGouByActivity(mActivityXgtInfo.getCityId(),
                mActivityXgtInfo.getCityRegionId(),
                mActivityXgtInfo.getCategoryId(),
                mActivityXgtInfo.getIndustryId(),
                mActivityXgtInfo.getIndustryClassId(),
                mActivityXgtInfo.getFuncType(),
                mActivityXgtInfo.getTuGouTitle(),
                "",
                MainParams.getName(),
                mActivityXgtInfo.getImgUrl(),
                mActivityXgtInfo.getXgtId(),
                mActivityXgtInfo.getActivityId());
    }
}
