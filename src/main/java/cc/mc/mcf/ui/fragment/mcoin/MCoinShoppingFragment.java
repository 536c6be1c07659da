/*
 * Builds the mall screen: an auto-scrolling ad banner and a horizontal strip of recommended goods
 * for the current city. initSendHttpRequest sends the ad request at once and the goods request
 * after delayTime milliseconds. Both use the MainParams city id, or the McApp one when that is 0.
 * httpSuccessHandler either refills the goods list or installs the banner adapter, and onClick
 * opens a tapped ad through an in-app route or a web view.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.os.Handler;
import android.view.View;

import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.mcoin.GetRecWebGoodsAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetAvailableAdsResponse;
import cc.mc.lib.net.response.mcoin.GoodsInfoListResponse;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.HomeAdAdapter;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.widget.MyHorizontalScrollView;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MCoinShoppingFragment extends BaseMCoinFragment implements
        View.OnClickListener {

    private static final String TAG = "MCoinShoppingFragment";

    private GetRecWebGoodsAction getRecWebGoodsAction;
    private McoinGoodsAdapter adapter;
    /**
     * Backing list of the hot goods strip. The item click handler indexes it by position, so it
     * has to match what the adapter shows.
     */
    private List<MCoinGoodsInfoModel> mCoinGoods = new ArrayList<MCoinGoodsInfoModel>();

    /**
     * 显示广告
     */
    @ViewInject(R.id.pager_mcoin_shopping_ad)
    AutoScrollViewPager pagerAd;

    /**
     * These views are bound from the layout by the xUtils ViewInject annotation; initView uses
     * hsvHotGoods directly, so binding must be done before it runs.
     */
    @ViewInject(R.id.indicator_mcoin_shopping_ad)
    CirclePageIndicator indicatorAd;

    @ViewInject(R.id.hsv_mcoin_shopping_hot)
    MyHorizontalScrollView hsvHotGoods;

    /**
     * Delay in milliseconds before the goods request; it is 0 unless setDelayTime is called before
     * initSendHttpRequest.
     */
    private int delayTime;

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void initView(View rootView) {
        adapter = new McoinGoodsAdapter(mActivity, mCoinGoods);
        hsvHotGoods.setAdapter(adapter);
        // A tap opens the detail page for the goods at that position in mCoinGoods.
        hsvHotGoods.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                UIHelper.toMCoinGoodsDetail(mActivity, mCoinGoods.get(pos));
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public int getLayoutResId() {
        // fragment_mcoin_shopping
        return R.layout.fragment_mcoin_shopping;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        getRecWebGoodsAction = new GetRecWebGoodsAction(mActivity, this);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // The goods request and its loading dialog start only after delayTime, posted on a Handler
        // for the current thread's looper, while the ad request below goes out immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                // A MainParams city id of 0 falls back to the app-wide one. For 0 the McApp value
                // is sent; for any other value that value is sent as is.
                getRecWebGoodsAction
                        .sendGetRecWebGoodsReqeuest(MainParams.getCityId() == 0 ? McApp
                                .getMcApp().getCityId() : MainParams
                                .getCityId());
            }
        }, delayTime);
        new GeneralAction(mActivity, this)
                .sendGetAvailableAds(
                        MainParams.getCityId() == 0 ? McApp.getMcApp().getCityId() : MainParams.getCityId(), "mcf_mall_goods",
                        "");
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {

            case 5000:
                // Clearing and refilling makes each reply replace the strip's contents; this
                // branch also hides the dialog that the delayed runnable showed.
                mCoinGoods.clear();
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                GoodsInfoListResponse goodsInfoListResponse = (GoodsInfoListResponse) request
                        .getResponse(requestType);

                mCoinGoods.addAll(goodsInfoListResponse.getBody()
                        .getMCoinGoodsInfoModels());
                adapter.notifyDataSetChanged();

                break;
            case 5067:
                List<AdvertiseInfo> imageUrls = ((GetAvailableAdsResponse) request
                        .getResponse(requestType)).getBody()
                        .getAdvertiseInfoList();
                // The banner is set up only when at least one ad comes back; otherwise the pager
                // keeps what it had. The fragment is passed as the adapter's click listener, so ad
                // taps reach onClick.
                if (imageUrls != null && imageUrls.size() > 0) {
                    HomeAdAdapter imageAdapter = new HomeAdAdapter(mActivity, imageUrls, this);
                    pagerAd.setAdapter(imageAdapter);
                    pagerAd.setScrollFactgor(5.0);
                    pagerAd.setOffscreenPageLimit(4);
                    pagerAd.startAutoScroll(2000);
                    indicatorAd.setViewPager(pagerAd);
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5000:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;

            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5000:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;

            default:
                break;
        }
        // A message containing '|' is cut to the text between the first and second '|'. Example:
        // "A|B" shows "B" and "A|B|C" also shows "B", while a message without '|' is shown whole.
        String errorMessage = responseStatus.getErrors().get(0).getMessage();
        if (!StringUtils.isBlank(errorMessage)) {
            if (errorMessage.contains("|")) {
                errorMessage = errorMessage.split("\\|", -1)[1];
            }
            Toaster.showShortToast(errorMessage);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Ad views carry their AdvertiseInfo as a tag under this same id.
            case R.id.acvp_home_header_ad:
                AdvertiseInfo advertiseInfo = (AdvertiseInfo) v
                        .getTag(R.id.acvp_home_header_ad);

                // The app link is tried first. The web link opens in a web view only when the app
                // link is blank or adJumpTo returns false, and the web link itself is not blank.
                // Example: a blank app link with a web link opens the web view, and an app link
                // that adJumpTo handles opens nothing more.
                if ((StringUtils.isBlank(advertiseInfo.getHrefForApp()) || !UIHelper
                        .adJumpTo(mActivity, advertiseInfo.getHrefForApp()))
                        && !StringUtils.isBlank(advertiseInfo.getHref())) {
                    UIHelper.toWebviewActivity(mActivity,
                            advertiseInfo.getHref());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Single hook, changeToCategory, for the object stored through setCallBack.
     */
    public interface CallBack {
        void changeToCategory();
    }
}
