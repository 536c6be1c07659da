/*
 * Shows the details of one event passed in as ActivityInfo and ActivityDetail extras: a hint line
 * whose wording depends on the event status, a horizontal strip of brand logos, and map buttons
 * that open EventDialog explanations. initData turns the three map bonuses into whole percentages.
 * initView builds the logo adapter, which the success handler later fills from a
 * GetActivityXgtBrandResponse. A click on the primary map combines the event status with the
 * detail's own status to choose the dialog text and whether confirming opens the picture chooser.
 */
package cc.mc.mcf.ui.activity.event;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.BrandActivityInfo;
import cc.mc.lib.model.event.ActivityDetail;
import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetActivityXgtBrandResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.dialog.EventDialog;
import cc.mc.mcf.ui.widget.HorizontalScrollViewAdapter;
import cc.mc.mcf.ui.widget.MyHorizontalScrollView;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.ScreenUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends BaseActivity {
    private static final String TAG = "EventDetailActivity";
    //活动详情界面更多优惠按钮
    @ViewInject(R.id.tv_event_detail_help)
    TextView tvGetMap;
    //返回按钮
    @ViewInject(R.id.iv_event_detail_back)
    ImageView ivEventBack;
    //更多优惠广告
    @ViewInject(R.id.hlv_event_detail_shops)
    MyHorizontalScrollView hlvEventDetailShops;
    //品牌活动图片加载配置
    private DisplayImageOptions options;
    /**
     * Both extras are required: initData dereferences ActivityDetail at once, and setView and
     * onClick read ActivityInfo's status.
     */
    private ActivityInfo mActivityInfo;
    private ActivityDetail mActivityDetail;
    //高级地图加成
    private int superMapAddpercentage;
    //中级地图加成
    private int advanceMapAddPercentage;
    //初级（普通）地图加成
    private int generalMapAddPercentage;
    //商店适配器
    private EventShopsAdapter mEventShopsAdapter;
    //活动详情商店列表
    private List<BrandActivityInfo> brandActivityInfoList = new ArrayList<BrandActivityInfo>();
    //图够获取高级地图钥匙的要求数量
    private int count;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        mActivityInfo = (ActivityInfo) getIntent().getSerializableExtra("ActivityInfo");
        mActivityDetail = (ActivityDetail) getIntent().getSerializableExtra("ActivityDetail");
        // Fractions become whole percentages by truncation: 0.25 gives 25, while 0.125 gives 12.5,
        // which the int cast cuts to 12.
        superMapAddpercentage = (int) (mActivityDetail.getSuperMapAddpercentage() * 100);
        advanceMapAddPercentage = (int) (mActivityDetail.getAdvanceMapAddPercentage() * 100);
        generalMapAddPercentage = (int) (mActivityDetail.getGeneralMapAddPercentage() * 100);
        // Kept for the super map dialog, where it fills the second format argument after the
        // percentage.
        count = mActivityDetail.getCountToGenSuperKey();
        testData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Image options for the logos are kept in a field because getView reads them for every
        // row.
        options = UILController.sougouGoodsUILOptions();
        // The strip height is the screen width times 70 / 325 in integer arithmetic, which is 232
        // px on a 1080 px screen.
        hlvEventDetailShops.getLayoutParams().height = ScreenUtils.getScreenWidth(mActivity) * 70 / 325;
        //商店适配器
        mEventShopsAdapter = new EventShopsAdapter();
        // mEventShopsAdapter must exist before httpSuccessHandler runs, because that handler calls
        // notifyDataSetChanged on it.
        hlvEventDetailShops.setAdapter(mEventShopsAdapter);
    }

    private void testData() {
    }

    @Override
    protected void setView() {
        super.setView();
        // The hint always starts with str_how_to_get_map. A waiting event appends its formatted
        // start time, an ended event appends its end time, and any other status adds nothing.
        String content;
        //普通地图未参与时左上角提示信息
        if (mActivityInfo.getStatus() == ActivityInfo.Status.WAIT.intValue()) {
            content = ResourceUtils.getString(R.string.str_how_to_get_map) +
                    String.format(ResourceUtils.getString(R.string.str_activity_start_time),
                            TimeUtil.getDateFormater2(mActivityDetail.getActivityStartTime()));
        } else if (mActivityInfo.getStatus() == ActivityInfo.Status.OVER.intValue()) {
            content = ResourceUtils.getString(R.string.str_how_to_get_map) +
                    String.format(ResourceUtils.getString(R.string.str_activity_end_time),
                            TimeUtil.getDateFormater2(mActivityDetail.getActivityEndTime()));
        } else {
            content = ResourceUtils.getString(R.string.str_how_to_get_map);
        }
        tvGetMap.setText(getSpannableString(content));
        //API 19及以上顶部留出间距
        if (Build.VERSION.SDK_INT >= 19) {
            int padding = ScreenUtils.dpToPxInt(mActivity, 20);
            // Only the top padding is set; the left, right and bottom padding become 0.
            ivEventBack.setPadding(0, padding, 0, 0);
        }
    }

    /**
     * 处理活动详情界面更多优惠按钮的文本格式
     *
     * @return 处理好的SpannableString
     */
    private SpannableString getSpannableString(String content) {
        SpannableString sp = new SpannableString(content);
        // Text after the first "图" is shrunk to 10 dip (the true flag means dip, not pixels). If
        // that character is absent, indexOf returns -1, the start becomes 0 and the whole text is
        // shrunk.
        int startIndex = content.indexOf("图") + 1;
        int endIndex = content.length();
        int textSize = 10;
        sp.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // Requests the brand list for this activity id with 0 as the second argument; the results
        // arrive in httpSuccessHandler.
        new EventAction(mActivity, this).sendmGetActivityXgtBrandResponse(mActivityInfo.getId(), 0);
    }

    /**
     * 通过适配器显示地图内商店logo
     */
    private class EventShopsAdapter extends HorizontalScrollViewAdapter {
        @Override
        public int getCount() {
            // Backed directly by brandActivityInfoList, so the count and items follow whatever the
            // success handler has appended.
            return brandActivityInfoList.size();
        }

        @Override
        public BrandActivityInfo getItem(int position) {
            return brandActivityInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are inflated and sized only when there is none to recycle. A recycled view
            // keeps its size and its ViewHolder through the tag, and only its image is reloaded.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.item_event_detail_shop, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                //设置图片的宽高
                int height = ScreenUtils.getScreenWidth(mActivity) * 65 / 325;
                int width = ScreenUtils.getScreenWidth(mActivity) * 50 / 325;
                viewHolder.ivEventShopImg.getLayoutParams().width = height;
                viewHolder.ivEventShopImg.getLayoutParams().height = width; //调整图片的高度
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UILController.displayImage(getItem(position).getLogoUrl(), viewHolder.ivEventShopImg, options);
            return convertView;
        }
    }

    /**
     * ViewHolder复用
     */
    static class ViewHolder {
        //活动详情商店图片
        @ViewInject(R.id.iv_event_shop_img)
        ImageView ivEventShopImg;
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // Appends rather than replaces, so each success adds its list to the entries already
        // shown. The body's brand list must be non-null for addAll.
        brandActivityInfoList.addAll(((GetActivityXgtBrandResponse) request.getResponse(requestType)).getBody().getBrandInfoList());
        mEventShopsAdapter.notifyDataSetChanged();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
    }

    @Override
    @OnClick(value = {R.id.iv_event_detail_about, R.id.iv_event_detail_back, R.id.ll_event_detail_super,
            R.id.ll_event_detail_senior, R.id.ll_event_detail_normal})
    public void onClick(View v) {
        switch (v.getId()) {
            // The super map dialog fills its text with the super bonus percentage and then the
            // count read from getCountToGenSuperKey.
            case R.id.ll_event_detail_super:
                //高级地图
                new EventDialog(mActivity).setTitleText(R.string.event_advanced_title)
                        .setContentText(String.format(getString(R.string.event_advanced_content)
                                , superMapAddpercentage
                                , count))
                        .show();
                break;
            case R.id.ll_event_detail_senior:
                //中级地图
                new EventDialog(mActivity).setTitleText(R.string.event_intermediate_title)
                        .setContentText(String.format(getString(R.string.event_intermediate_content)
                                , advanceMapAddPercentage))
                        .show();
                break;
            case R.id.ll_event_detail_normal:
                //初级地图
                if (mActivityInfo.getStatus() == ActivityInfo.Status.START.intValue() &&
                        mActivityDetail.getStatus() == ActivityInfo.MineStatus.UNREPLY.intValue()) {
                    new EventDialog(mActivity).setTitleText(R.string.event_primary_title)
                            .setContentText(String.format(getString(R.string.event_primary_content_send)
                                    , generalMapAddPercentage))
                            .show();
                } else if (mActivityInfo.getStatus() == ActivityInfo.Status.START.intValue() &&
                        mActivityDetail.getStatus() == ActivityInfo.MineStatus.UNJOIN.intValue()) {
                    String content;
                    int confirmText;
                    if (mActivityInfo.getStatus() == ActivityInfo.Status.WAIT.intValue()) {
                        confirmText = R.string.event_dialog_know;
                        content = String.format(getString(R.string.event_primary_content_wait), generalMapAddPercentage);
                    } else if (mActivityInfo.getStatus() == ActivityInfo.Status.OVER.intValue()) {
                        confirmText = R.string.event_dialog_know;
                        content = String.format(getString(R.string.event_primary_content_over), generalMapAddPercentage);
                    } else {
                        confirmText = R.string.event_dialog_get;
                        content = String.format(getString(R.string.event_primary_content), generalMapAddPercentage);
                    }
                    // Confirming passes the activity id to the picture chooser and then dismisses
                    // the dialog; no other dialog in this method has a confirm listener.
                    new EventDialog(mActivity).setTitleText(R.string.event_primary_title)
                            .setContentText(content)
                            .setConfirmText(confirmText)
                            .setConfirmClickListener(new EventDialog.OnEventClickListener() {
                                                         @Override
                                                         public void onClick(EventDialog sweetAlertDialog) {
                                                             UIHelper.toEventChoosePicture(mActivity, mActivityInfo.getId());
                                                             sweetAlertDialog.dismiss();
                                                         }
                                                     }
                            )
                            .show();
                } else {
                    String content;
                    int confirmText;
                    // Here the status decides only the text, and every case uses the
                    // event_dialog_know button.
                    if (mActivityInfo.getStatus() == ActivityInfo.Status.WAIT.intValue()) {
                        confirmText = R.string.event_dialog_know;
                        content = String.format(getString(R.string.event_primary_content_wait), generalMapAddPercentage);
                    } else if (mActivityInfo.getStatus() == ActivityInfo.Status.OVER.intValue()) {
                        confirmText = R.string.event_dialog_know;
                        content = String.format(getString(R.string.event_primary_content_over), generalMapAddPercentage);
                    } else {
                        confirmText = R.string.event_dialog_know;
                        content = String.format(getString(R.string.event_primary_content_send), generalMapAddPercentage);
                    }

                    new EventDialog(mActivity).setTitleText(R.string.event_primary_title)
                            .setContentText(content)
                            .setConfirmText(confirmText)
                            .show();
                }
                break;
            case R.id.iv_event_detail_about:
                //关于活动按钮
                EventShareModel eventShareModel = new EventShareModel(mActivityInfo);
                UIHelper.toEventAboutDetail(mActivity, mActivityInfo.getId(), eventShareModel);
                break;
            case R.id.iv_event_detail_back:
                // Closes this screen; the back icon's top padding was set in setView.
                finish();
                break;
        }
    }
}
