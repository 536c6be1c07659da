/*
 * Shows one M-coin goods item. It starts from the model passed in the intent and replaces it with
 * the full server copy. initView shows the loading dialog and requests the details. The 5002 reply
 * reveals the bottom buttons and pushes the new model into the basic-info and description
 * fragments. The shared mGoodsInfo field also drives the title, the favourite icon and every click
 * action. Chat, favourite and cart clicks first send the user to login or binding when needed,
 * then start a chat, confirm a favourite change, or check the building status and request
 * addresses. All replies arrive in the http handlers and are dispatched on the request type.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.model.mcoin.MCoinOrderGoodsListModel;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.action.mcoin.AddressAction;
import cc.mc.lib.net.action.mcoin.CartsAction;
import cc.mc.lib.net.action.mcoin.GetWebGoodsDetailInfoAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.mcoin.AddCartsResponse;
import cc.mc.lib.net.response.mcoin.GetWebGoodsDetailInfoResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.fragment.mcoin.MCoinGoodsBasicInfoFragment;
import cc.mc.mcf.ui.fragment.mcoin.MCoinGoodsCommantFragment;
import cc.mc.mcf.ui.fragment.mcoin.McoinGoodsDetailFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MCoinGoodsDetailActivity extends BaseMcoinActivity implements View.OnClickListener {

    private static final String TAG = "MCoinGoodsDetailActivity";

    @ViewInject(R.id.btn__mcoin_goods_detail_phone)
    ImageButton btnGoodsPhone;
    @ViewInject(R.id.btn__mcoin_goods_detail_chat)
    Button btnGoodsChat;
    @ViewInject(R.id.btn__mcoin_goods_detail_cart)
    Button btnGoodsCart;
    @ViewInject(R.id.tab_mcoin_goods_detail)
    PagerSlidingTabStrip tabGoodsDetail;
    @ViewInject(R.id.vp_mcoin_goods_detail)
    ViewPager pagerGoodsDetail;
    /**
     * These fragments are built once in initData and handed out by the pager adapter, so the
     * instances updated in httpSuccessHandler are the ones on screen.
     */
    private MCoinGoodsBasicInfoFragment mBasicInfoFragment;
    private McoinGoodsDetailFragment mDetailInfoFragment;
    private MCoinGoodsCommantFragment mCommandInfoFragment;
    /**
     * Starts as the intent's model and is replaced by the server model on 5002. initTitleBar,
     * setView and initView read it before that reply arrives, so the intent must carry it.
     */
    private MCoinGoodsInfoModel mGoodsInfo;
    private GetWebGoodsDetailInfoAction getWebGoodsDetailInfoAction;
    private FavorAction favorAction;
    private CartsAction cartsAction;

    @Override
    protected void initData() {
        super.initData();
        mGoodsInfo = (MCoinGoodsInfoModel) getIntent().getSerializableExtra("MCoinGoodsInfoModel");
        favorAction = new FavorAction(mActivity, this);
        cartsAction = new CartsAction(mActivity, this);
        getWebGoodsDetailInfoAction = new GetWebGoodsDetailInfoAction(mActivity, this);

        mBasicInfoFragment = new MCoinGoodsBasicInfoFragment(mGoodsInfo);
        mDetailInfoFragment = new McoinGoodsDetailFragment();
        mCommandInfoFragment = new MCoinGoodsCommantFragment(mGoodsInfo);
    }

    @Override
    protected void initView() {
        super.initView();
        setBtnEnable(true);
        // The dialog stays up until httpSuccessHandler or httpFailedHandler hides it. Both hide it
        // for every request type.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        getWebGoodsDetailInfoAction.sendGetWebGoodsDetailInfoRequest(mGoodsInfo.getId(), MainParams.getId());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(mGoodsInfo.getName())
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleBarBackgroundResource(R.color.home_mcoin)
                .setTitleColor(R.color.white);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        btnGoodsChat.setOnClickListener(this);
        btnGoodsCart.setOnClickListener(this);
        btnGoodsPhone.setOnClickListener(this);
    }

    @Override
    protected void setView() {
        super.setView();
        initFavor();
        pagerGoodsDetail.setAdapter(new GoodsDetailPageAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 3 keeps both fragments attached once created instead of
        // destroying the hidden page's view.
        pagerGoodsDetail.setOffscreenPageLimit(3);
        tabGoodsDetail.setViewPager(pagerGoodsDetail);
        tabGoodsDetail.setIndicatorColorResource(R.color.mcoin_light_green);
        // State lists are matched top-down and the empty state set matches anything, so it must
        // stay last. Pressed or selected tab text is green and all other tab text is black.
        tabGoodsDetail.setTextColor(new ColorStateList(new int[][]{
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {}
        },

                new int[]{
                        ResourceUtils.getColorFromResource(R.color.mcoin_light_green),
                        ResourceUtils.getColorFromResource(R.color.mcoin_light_green),
                        ResourceUtils.getColorFromResource(R.color.black)
                })
        );
        tabGoodsDetail.setBackgroundResource(R.color.white);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5002: {
                // The bottom button bar becomes visible only once the full details have arrived.
                findViewById(R.id.rl_goods_detail_buttom).setVisibility(View.VISIBLE);
                setBtnEnable(true);
                GetWebGoodsDetailInfoResponse getWebGoodsDetailInfoResponse = (GetWebGoodsDetailInfoResponse) request.getResponse(requestType);
                // Later favourite, phone, chat and cart actions use this server model, not the
                // intent's.
                mGoodsInfo = getWebGoodsDetailInfoResponse.getBody().getmCoinGoodsInfoModel();
                mBasicInfoFragment.setData(mGoodsInfo);
                mDetailInfoFragment.loadData(mGoodsInfo.getDescription());
                initFavor();
            }
            break;
            case 5008: {
                Toaster.showShortToast("已收藏");
                mGoodsInfo.setFavor(true);
                // The count is adjusted locally rather than fetched again. For example, 4 becomes
                // 5 here and drops back to 4 on the 5009 branch. The icon and the basic-info
                // fragment are updated to match.
                mGoodsInfo.setFavorCount(mGoodsInfo.getFavorCount() + 1);
                initFavor();
                mBasicInfoFragment.setFavorCount(mGoodsInfo.getFavorCount());
            }
            break;
            case 5009: {
                mGoodsInfo.setFavor(false);
                mGoodsInfo.setFavorCount(mGoodsInfo.getFavorCount() - 1);
                initFavor();
                mBasicInfoFragment.setFavorCount(mGoodsInfo.getFavorCount());
            }
            break;
            case 5005: {
                btnGoodsCart.setEnabled(true);
                AddCartsResponse response = (AddCartsResponse) request.getResponse(requestType);
                // The cart total from the response is stored globally in MainParams.
                MainParams.setMcoinCartCount(response.getBody().getCartsCount());
                Toaster.showShortToast("添加成功");
            }
            break;
            case 5010: {
                Intent intent = new Intent(mActivity, MCoinOrderCommitActivity.class);
                MCoinOrderGoodsListModel orderGoodsListModel = new MCoinOrderGoodsListModel();
                List<MCoinGoodsInfoModel> mCoinGoodsInfoModels = new ArrayList<>();

                // The count is set to 1 on the shared model itself, which is then wrapped as a
                // single-item list under the "cartGoodsList" extra. The order screen is started
                // for a result with request code 1019.
                mGoodsInfo.setCount(1);
                mCoinGoodsInfoModels.add(mGoodsInfo);
                orderGoodsListModel.setGoodsCartInfoModels(mCoinGoodsInfoModels);
                intent.putExtra("cartGoodsList", orderGoodsListModel);
                startActivityForResult(intent, 1019);
            }
            break;
        }
    }

    /**
     * Keeps the title bar's right icon in step with mGoodsInfo's favourite flag. It is called at
     * setup and after each detail or favourite reply.
     */
    private void initFavor() {
        if (mGoodsInfo.isFavor()) {
            getTitleBar().setRightIconResource(R.drawable.ic_mcoin_goods_detail_favored);
        } else {
            getTitleBar().setRightIconResource(R.drawable.ic_mcoin_goods_detail_unfavor);
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        // Only the cart request has extra recovery: its button is re-enabled. The base class
        // handler is not called here.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5005: {
                btnGoodsCart.setEnabled(true);
            }
            break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
    }

    /**
     * Enables or disables the phone, chat and cart buttons together.
     */
    private void setBtnEnable(boolean enbale) {
        btnGoodsChat.setEnabled(enbale);
        btnGoodsCart.setEnabled(enbale);
        btnGoodsPhone.setEnabled(enbale);
    }

    @Override
    @OnClick({R.id.btn__mcoin_goods_detail_phone, R.id.btn__mcoin_goods_detail_chat, R.id.btn__mcoin_goods_detail_cart, R.id.rl_mcoin_title_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn__mcoin_goods_detail_phone: {
                UIHelper.toCall(mActivity, mGoodsInfo.getTelephone());
            }
            break;
            case R.id.btn__mcoin_goods_detail_chat: {
                // A user who is not logged in is sent to LoginActivity with IsLoginToHome set to
                // false. A logged-in user whose id is 0 is sent to user binding. Both cases return
                // without chatting, and the favourite and cart branches repeat the same two
                // checks.
                if (!MainParams.getIsLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("IsLoginToHome", false);
                    startActivity(intent);
                    return;
                }
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                    return;
                }

                // The shop's service account fills both the first and last constructor arguments,
                // with the SHOP_USER type and the goods thumbnail between them.
                UserChatExtra chatExtra = new UserChatExtra(mGoodsInfo.getServiceAccount(), TUserContact.UserType.SHOP_USER.intValue(), mGoodsInfo.getThumbUrl(), mGoodsInfo.getServiceAccount());
                Intent startTuLiaoChatIntent = new Intent(mActivity,
                        TuLiaoChatActivity.class);
                startTuLiaoChatIntent.putExtra("UserChatExtra", chatExtra);
                startActivity(startTuLiaoChatIntent);
            }
            break;
            case R.id.rl_mcoin_title_cart: { // 收藏
                if (!MainParams.getIsLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("IsLoginToHome", false);
                    startActivity(intent);
                    return;
                }
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                    return;
                }

                // The dialog's confirm button sends a cancel or a create request depending on the
                // current flag. The flag and count change only when the 5009 or 5008 success
                // arrives.
                if (mGoodsInfo.isFavor()) {
                    new SweetAlertDialog(this, 3)
                            .setTitleText("取消收藏?")
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    favorAction.sendCancelFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.MCOIN_GOODS, mGoodsInfo.getId());
                                }
                            })
                            .setCancelText(getString(R.string.cancel)).show();
                } else {
                    new SweetAlertDialog(this, 3)
                            .setTitleText("收藏商品?")
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    favorAction.sendCreateFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.MCOIN_GOODS, mGoodsInfo.getId());
                                }
                            })
                            .setCancelText(getString(R.string.cancel)).show();
                }
            }
            break;
            case R.id.btn__mcoin_goods_detail_cart: { // 加入购物车
                if (!MainParams.getIsLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("IsLoginToHome", false);
                    startActivity(intent);
                    return;
                }
                if (MainParams.getId() == 0) {
                    UIHelper.toBindUser(mActivity);
                    return;
                }

                // Addresses are requested only when UIHelper.checkBuildingStatus allows it. The
                // new AddressAction reports its reply to this activity's handlers.
                if (UIHelper.checkBuildingStatus(mActivity)) {
                    AddressAction addressAction = new AddressAction(mActivity, this);
                    addressAction.sendGetAddressRequest(MainParams.getId(), 0, true);
                }
            }
            break;
        }
    }

    /**
     * Holds the tab labels for the pager. getPageTitle shows the getInfoStr of the matching entry.
     */
    public enum InfoType {
        BASIC("基本信息"), DETAIL("商品详情"), EVALUATION("商品评价");

        private String infoStr;

        InfoType(String info) {
            infoStr = info;
        }

        public String getInfoStr() {
            return infoStr;
        }
    }

    /**
     * TITLES fixes the page count and order: position 0 is basic info and position 1 is the
     * description. getItem returns the fragments built in initData rather than new ones, so
     * updates made through those fields reach the pages.
     */
    private class GoodsDetailPageAdapter extends FragmentPagerAdapter {
        private final InfoType[] TITLES = {
                InfoType.BASIC, InfoType.DETAIL
        };

        public GoodsDetailPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position].getInfoStr();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mBasicInfoFragment;
                    break;
                case 1:
                    fragment = mDetailInfoFragment;
                    break;
                case 2:
                    fragment = mCommandInfoFragment;
                    break;
                default:
                    fragment = mBasicInfoFragment;
            }
            return fragment;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_goods_detail;
    }

    @Override
    protected String getName() {
        return TAG;
    }
}
