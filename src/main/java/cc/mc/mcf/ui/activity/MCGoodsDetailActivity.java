/*
 * Shows a goods detail screen that stacks three fragments (details, map, discussion) in one
 * container and switches between them by showing and hiding, with viewType recording which one is
 * in front. initData reads the ids and names from the intent and creates the fragments; setView
 * then hands them their data and adds all three. The detail fragment calls back through the
 * listener interfaces to change the view, set the title or report favorite state. The right title
 * icon toggles the favorite through FavorAction after login and building checks. The network
 * handlers then clear the loading dialog, re-enable the icon and update the state by request type.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.model.shop.ShopInfoListModel;
import cc.mc.lib.model.sougou.ShopInfosModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.goods.GoodsBasicInfoFragment;
import cc.mc.mcf.ui.fragment.goods.GoodsDiscussFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MCGoodsDetailActivity extends TitleBarActivity implements FragmentListener, GoodsBasicInfoFragment.GoodsMapListener {
    private static final String TAG = "MCGoodsDetailActivity";
    /**
     * Action id that the detail fragment reports through onHomeFragmentItemClick once its data has
     * loaded; it makes the favorite icon visible.
     */
    public static final int GET_DATA_SUCCESS = 1001;
    private int   goodsId;
    private int shopId;
    private String userName;
    private String nickName;
    private MCGoodsDetailFragment mcGoodsDetailFragment;
    private GoodsDiscussFragment goodsDiscussFragment;
    private MCGoodsDetailMapFragment mcGoodsDetailMapFragment;

    /**
     * Starts on GOODS; setFavored only changes the icon while this is GOODS, and back() uses it to
     * decide between finishing and returning to the details.
     */
    private ViewType viewType = ViewType.GOODS;
    private boolean isFavor;

    public enum ViewType {
        GOODS, MAP, DISCUSS
    }

    /**
     * The GOODS case changes nothing; returning to the details goes through back(). In both other
     * branches the right icon is hidden (8 is View.GONE) and the requested fragment is the only
     * one shown.
     */
    @Override
    public void changeView(ViewType viewTypee) {
        viewType = viewTypee;
        switch (viewTypee) {
            case GOODS:
                break;
            case MAP:
                getTitleBar().setRightIconVisibility(8);
                GoodsBasicInfoModel goodsBasicInfoModel = mcGoodsDetailFragment.getGoodsBasicInfoModel();
                ShopInfosModel shopInfosModel = new ShopInfosModel();
                // With a non-zero shopId the map gets one marker built from the goods model's
                // coordinates, logo and name, so the detail fragment must already hold its model;
                // with shopId 0 it reuses the fragment's own shop list.
                if (shopId != 0) {
                    ShopInfoListModel shopInfoListModel = new ShopInfoListModel();
                    shopInfoListModel.setLat(goodsBasicInfoModel.getLatitude());
                    shopInfoListModel.setLng(goodsBasicInfoModel.getLogitude());
                    shopInfoListModel.setLogoUrl(goodsBasicInfoModel.getShopLogoUrl());
                    shopInfoListModel.setName(goodsBasicInfoModel.getShopName());
                    shopInfoList = new ArrayList<>();
                    shopInfoList.add(shopInfoListModel);
                }else{
                    shopInfoList = mcGoodsDetailFragment.getShopInfoList();
                }
                shopInfosModel.setShopInfoLists(shopInfoList);
                UIHelper.hideFragment(mActivity, mcGoodsDetailFragment);
                UIHelper.showFragment(mActivity, mcGoodsDetailMapFragment);
                UIHelper.hideFragment(mActivity, goodsDiscussFragment);
                mcGoodsDetailMapFragment.setShopInfosModel(shopInfosModel);
                mcGoodsDetailMapFragment.autoLocation();
                break;
            case DISCUSS:
                getTitleBar().setRightIconVisibility(8);
                UIHelper.showFragment(mActivity, goodsDiscussFragment);
                UIHelper.hideFragment(mActivity, mcGoodsDetailFragment);
                UIHelper.hideFragment(mActivity, mcGoodsDetailMapFragment);
                break;
        }
    }
    /**
     * Reassigned every time the map view is chosen, so it always reflects the latest source picked
     * in changeView.
     */
    private ArrayList<ShopInfoListModel> shopInfoList;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The isFromHome extra only selects which back icon drawable is shown.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            getTitleBar().setLeftIconResource(R.drawable.back_peigou_home);
        } else {
            getTitleBar().setLeftIconResource(R.drawable.back_peigou);
        }
        // The icon starts in the unfavored state; setFavored switches it once the fragment or a
        // request reports the real state.
        getTitleBar().setTitle("商品详情")
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.black)
                .setRightIconVisibility(View.VISIBLE)
                .setRightIconResource(R.drawable.ic_goods_detail_unfavor);
    }

    @Override
    public void setFavored(boolean favored) {
        // The flag is updated in every view so the confirm dialog asks the right question, but the
        // icon only changes while the details are in front.
        isFavor = favored;
        if (viewType == ViewType.GOODS) {
            if (favored) {
                getTitleBar().setRightIconResource(R.drawable.ic_goods_detail_favored);
            } else {
                getTitleBar().setRightIconResource(R.drawable.ic_goods_detail_unfavor);
            }
        }

    }

    @Override
    public void setTitle(String title) {
        getTitleBar().setTitle(title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mc_goods_detail;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Missing extras become 0 or null; a shopId of 0 later selects the fragment's shop list in
        // changeView.
        goodsId = intent.getIntExtra("GoodsId", 0);
        shopId = intent.getIntExtra("shopId", 0);
        userName = intent.getStringExtra("userNmae");
        nickName = intent.getStringExtra("nickName");
        mcGoodsDetailMapFragment = new MCGoodsDetailMapFragment();
        mcGoodsDetailFragment = new MCGoodsDetailFragment();
        goodsDiscussFragment = new GoodsDiscussFragment();
        // The activity is registered here with setListener and again in setView with
        // setFragmentListener, so the detail fragment reaches it through both interfaces.
        mcGoodsDetailFragment.setListener(this);
    }

    @Override
    protected void setView() {
        super.setView();
        // Only the discussion fragment gets its ids through arguments; the detail fragment
        // receives them through setters instead.
        Bundle bundle = new Bundle();
        bundle.putInt("GoodsId", goodsId);
        bundle.putInt("shopId", shopId);
        mcGoodsDetailFragment.setFragmentListener(this);
        mcGoodsDetailFragment.setGoodsId(goodsId);
        mcGoodsDetailFragment.setShopId(shopId);
        mcGoodsDetailFragment.setUserName(userName);
        mcGoodsDetailFragment.setNickName(nickName);
        goodsDiscussFragment.setArguments(bundle);
        // Adding all three to the same container, rather than replacing one with another, keeps
        // each fragment alive, so switching views is a plain show or hide.
        UIHelper.addFragment(mActivity, R.id.ll_mc_goods_detail, mcGoodsDetailFragment);
        UIHelper.addFragment(mActivity, R.id.ll_mc_goods_detail, mcGoodsDetailMapFragment);
        UIHelper.addFragment(mActivity, R.id.ll_mc_goods_detail, goodsDiscussFragment);
    }

    @Override
    public void onHomeFragmentItemClick(int actionId) {
        switch (actionId) {
            case GET_DATA_SUCCESS:
                getTitleBar().setRightIconVisibility(View.VISIBLE);
                break;
            // Action 9000 from the fragment closes the whole screen.
            case 9000:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * From the map or discussion this restores the details and the favorite icon and resets
     * viewType, so a second back press finishes the activity.
     */
    public void back() {
        if (viewType == ViewType.GOODS) {
            finish();
        } else {
            getTitleBar().setRightIconVisibility(View.VISIBLE);
            UIHelper.showFragment(mActivity, mcGoodsDetailFragment);
            UIHelper.hideFragment(mActivity, mcGoodsDetailMapFragment);
            UIHelper.hideFragment(mActivity, goodsDiscussFragment);
            viewType = ViewType.GOODS;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through back(), so it first leaves the map or
        // discussion instead of finishing immediately.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_favor, R.id.iv_map, R.id.iv_discuss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                back();
                break;
            case R.id.iv_right:
                // A guest is sent to login with IsLoginToHome false; a logged-in user with
                // building id 0 is sent to binding. Only after both checks does the confirm dialog
                // appear, titled by the current isFavor.
                if (!MainParams.getIsLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("IsLoginToHome", false);
                    startActivity(intent);
                    return;
                } else {
                    if(MainParams.getBuildingId() == 0){
                        UIHelper.toBindUser(mActivity);
                        return;
                    }
                    new SweetAlertDialog(mActivity, 3)
                            .setTitleText(isFavor ? "取消收藏？" : "确定收藏？")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                    // Disabling the icon while the request runs blocks a second
                                    // request, and every http handler below re-enables it.
                                    getTitleBar().setRightIconEnable(false);
                                    // The action is chosen from isFavor as it stood when the
                                    // dialog was confirmed; the reply comes back through the http
                                    // handlers with this activity as the callback.
                                    if (isFavor) {
                                        new FavorAction(mActivity, MCGoodsDetailActivity.this)
                                                .sendCancelFavorRequest(
                                                        MainParams.getId(),
                                                        FavorEntity.FavorEntityType.SHOP_GOODS,
                                                        goodsId
                                                );
                                    } else {
                                        new FavorAction(mActivity, MCGoodsDetailActivity.this)
                                                .sendCreateFavorRequest(
                                                        MainParams.getId(),
                                                        FavorEntity.FavorEntityType.SHOP_GOODS,
                                                        goodsId
                                                );
                                    }
                                }
                            }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        getTitleBar().setRightIconEnable(true);
        // Request type 5008 succeeding marks the goods as favored and 5009 as unfavored, which
        // also swaps the icon if the details are in front.
        switch (requestType) {
            case 5008:
                setFavored(true);
                break;
            case 5009:
                setFavored(false);
                break;

        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        getTitleBar().setRightIconEnable(true);
        switch (requestType) {
            case 5008:
                Toaster.showShortToast("收藏失败，请稍后重试");
                break;
            case 5009:
                Toaster.showShortToast("取消收藏失败，请稍后重试");
                break;
        }
    }

    @Override
    public void httpFailedHandler(String error, int status, int type) {
        super.httpFailedHandler(error, status, type);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        getTitleBar().setRightIconEnable(true);
        // A message shaped like "code|text" is cut to "text"; the -1 limit keeps trailing empty
        // parts, so "code|" yields "" at index 1 instead of a one-element array.
        if (error.contains("|")) {
            error = error.split("\\|", -1)[1];
        }
        Toaster.showShortToast(error);
    }
}
