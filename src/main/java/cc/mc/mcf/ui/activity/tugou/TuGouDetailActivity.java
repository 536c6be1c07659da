/*
 * Shows one tugou record, passed in the launching Intent under "TuGouDetail", as three pager tabs:
 * basic details, replies and discussion. A hidden comparison panel sits over the tabs. Child
 * fragments report back through the listener methods. setData sets the favorite icon and the count
 * titles, addDiscussCount bumps the discussion count, and onHomeFragmentItemClick drives the
 * comparison panel and the fades. The right title-bar button checks login and building binding
 * before it sends a create or cancel favorite request, whose outcome comes back through the http
 * handlers. Every finish returns the model, as changed here, to the caller.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouBasicFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouCompareFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouDiscussFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouReplyFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description  : TuGouDetailActivity.
 * </p>
 * 图购详情页
 */
public class TuGouDetailActivity extends TitleBarActivity implements TuGouBasicFragment.TuGouFragmentListener,
        FragmentListener,
        TuGouDiscussFragment.DiscussFragmentListener {
    /**
     * Read from the Intent in initData, then changed here: favorite flag, discussion count and
     * status. initView reads its id, user id and counts, so a launch needs this extra.
     */
    private TuGouDetailModel tuGouDetailModel;

    /**
     * Tab order is fixed: index 0 is basic, 1 is reply and 2 is discuss. titles is indexed in step
     * with it, and onHomeFragmentItemClick casts index 1 to TuGouReplyFragment.
     */
    private List<BaseFragment> detailFragments;
    private TuGouDetailPagerAdapter tuGouDetailPagerAdapter;
    /**
     * Created in initData, ahead of initView, because initView attaches it and onKeyDown queries
     * it. It lives in the ll_compare container, not in the pager.
     */
    private TuGouCompareFragment tuGouCompareFragment;

    private static final String TAG = "TuGouDetailActivity";
    /**
     * Indexes 1 and 2 are rewritten with counts and read by the adapter as page titles. For
     * example, a reply count of 4 gives "回复(4)".
     */
    private String[] titles = {"图购详情", "回复", "逛评"};
    public static final int REQUEST_CODE = 1001;
    @ViewInject(R.id.pager_tugou_detail)
    ViewPager pagerTuGouDetail;
    @ViewInject(R.id.tab_tugou_detail)
    PagerSlidingTabStrip tabTuGouDetail;
    @ViewInject(R.id.ll_compare)
    LinearLayout llCompare;
    @ViewInject(R.id.rl_body)
    LinearLayout rlBody;

    @Override
    protected void initData() {
        super.initData();
        tuGouCompareFragment = new TuGouCompareFragment();
        tuGouDetailModel = (TuGouDetailModel) getIntent().getSerializableExtra("TuGouDetail");
    }

    @Override
    protected void initTitleBar() {
        // The flag only picks which back icon to show; both icons run the same listener, which
        // calls finish.
        super.initTitleBar();
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            getTitleBar().setLeftIconResource(R.drawable.back_tugou_home);
        } else {
            getTitleBar().setLeftIconResource(R.drawable.back_tugou);
        }
        getTitleBar().setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.black)
                .setTitle("图搜详情")
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. A user who is not logged in goes to LoginActivity with
                // IsLoginToHome false. A logged-in user with building id 0 is sent to binding.
                // Only then does the confirmation dialog appear.
                if (!MainParams.getIsLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("IsLoginToHome", false);
                    startActivity(intent);
                } else {
                    if (MainParams.getBuildingId() == 0) {
                        UIHelper.toBindUser(mActivity);
                    } else {

                            // The dialog title follows the current favorite flag, so this one
                            // button toggles between favoring and unfavoring.
                            new SweetAlertDialog(mActivity, 3)
                                    .setTitleText(tuGouDetailModel.isFavored() ? "取消收藏？" : "收藏该图购")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            // The loading indicator shown here is hidden again by
                                            // whichever http handler answers: success, failure or
                                            // error.
                                            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                            // The flag is read again at confirm time. Both
                                            // requests name this activity as callback and identify
                                            // the item by user id, the TUGOU type and the record
                                            // id.
                                            if (tuGouDetailModel.isFavored()) {
                                                new FavorAction(mActivity, TuGouDetailActivity.this)
                                                        .sendCancelFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.TUGOU,
                                                                tuGouDetailModel.getTGId());
                                            } else {
                                                new FavorAction(mActivity, TuGouDetailActivity.this)
                                                        .sendCreateFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.TUGOU,
                                                                tuGouDetailModel.getTGId());
                                            }
                                        }
                                    })
                                    .setCancelText("取消")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // With three pages, no page is more than two away, so a limit of 3 keeps every tab's
        // fragment alive across swipes.
        pagerTuGouDetail.setOffscreenPageLimit(3);
        detailFragments = new ArrayList<BaseFragment>();
        // This one Bundle instance is given to all three fragments. The ids go in first; the
        // serialized model is added only after the reply and discuss fragments have already
        // received the bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("TuGouDetailId", tuGouDetailModel.getTGId());
        bundle.putInt("TuGouUserId", tuGouDetailModel.getUserId());
        TuGouReplyFragment tuGouReplyFragment = new TuGouReplyFragment();
        tuGouReplyFragment.setFragmentListener(this);
        tuGouReplyFragment.setArguments(bundle);
        TuGouDiscussFragment tuGouDiscussFragment = new TuGouDiscussFragment();
        tuGouDiscussFragment.setArguments(bundle);
        TuGouBasicFragment tuGouBasicFragment = new TuGouBasicFragment();
        bundle.putSerializable("TuGouDetail", tuGouDetailModel);
        tuGouBasicFragment.setListener(this);
        tuGouBasicFragment.setArguments(bundle);
        detailFragments.add(tuGouBasicFragment);
        detailFragments.add(tuGouReplyFragment);
        detailFragments.add(tuGouDiscussFragment);
        tuGouDiscussFragment.setmDiscussFragmentListener(this);
        // Initial titles come from the counts passed in; setData and addDiscussCount rewrite them
        // later.
        titles[1] = "回复(" + tuGouDetailModel.getReplyCount() + ")";
        titles[2] = "逛评(" + tuGouDetailModel.getDiscussCount() + ")";
        tuGouDetailPagerAdapter = new TuGouDetailPagerAdapter(getSupportFragmentManager());
        pagerTuGouDetail.setAdapter(tuGouDetailPagerAdapter);
        tabTuGouDetail.setViewPager(pagerTuGouDetail);
        tabTuGouDetail.setIndicatorColorResource(R.color.home_tugou);
        // The state sets are matched in order. Pressed and selected tabs use the tugou colour, and
        // the empty set matches any other state, so it falls back to black.
        tabTuGouDetail.setTextColor(new ColorStateList(

                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        ResourceUtils.getColorFromResource(R.color.home_tugou),
                        ResourceUtils.getColorFromResource(R.color.home_tugou),
                        ResourceUtils.getColorFromResource(R.color.black)
                }
        ));
        tabTuGouDetail.setBackgroundResource(R.color.white);
        tuGouCompareFragment.setFragmentListener(this);
        // The compare fragment is attached and then hidden at once. It exists for the back key,
        // and type 90000 in onHomeFragmentItemClick shows it later.
        UIHelper.replaceFragment(this, R.id.ll_compare, tuGouCompareFragment, TuGouCompareFragment.class.getName());
        UIHelper.hideFragment(mActivity, tuGouCompareFragment);
    }

    /**
     * 渐变动画
     *
     * @param isZeroAlpha
     */
    private void startAlphaAnimation(boolean isZeroAlpha) {

        AlphaAnimation barAnimation;
        // True fades rlBody from opaque to transparent; false fades it back in. fillAfter keeps
        // the final alpha, so after a fade-out the body stays invisible until the reverse call.
        if (isZeroAlpha) {
            barAnimation = new AlphaAnimation(1, 0);
        } else {

            barAnimation = new AlphaAnimation(0, 1);
        }
        AnimationSet peiGouSet = new AnimationSet(true);//是否共用AnimationSet的Interpolator
        peiGouSet.setFillAfter(true);
        peiGouSet.addAnimation(barAnimation);
        peiGouSet.setDuration(500);
        rlBody.startAnimation(peiGouSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the compare panel is open, back closes the panel instead of leaving. Otherwise
        // back goes through finish, which also returns the model.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tuGouCompareFragment.isCreate()) {
                tuGouCompareFragment.cancel();
            } else {
                finish();
            }
        }
        // Back is consumed here; every other key goes on to the system.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }



    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        // Every response hides the loading dialog first. Only the two favor request types then
        // change the model and the icon; any other type falls through the switch.
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5008://创建收藏
                // The flag and icon change only after the server confirms, so the next dialog
                // title matches the stored state.
                tuGouDetailModel.setIsFavored(true);
                getTitleBar().setRightTextIconResource(R.drawable.iv_tugou_favored).setRightTextVisibility(View.VISIBLE);
                break;
            case 5009://取消收藏
                tuGouDetailModel.setIsFavored(false);
                getTitleBar().setRightTextIconResource(R.drawable.iv_tugou_unfavor).setRightTextVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        // On failure the flag and icon stay as they were, and only a toast reports the problem.
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestType) {
            case 5008://创建收藏
                Toaster.showShortToast("收藏失败，请稍后重试");
                break;
            case 5009://取消收藏
                Toaster.showShortToast("取消收藏失败，请稍后重试");
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Only the first error's message is shown. The -1 limit keeps trailing empty parts, so
        // index 1 exists whenever a pipe is present. For example, "E12|Not allowed|x" shows "Not
        // allowed", and "A|" shows an empty string.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tugou_detail_new;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void setData(TuGouDetailModel tuGouDetailModel) {

        // The parameter is read here but not stored. The favorite dialog and finish keep using the
        // field taken from the Intent.
        if (tuGouDetailModel.isFavored()) {
            getTitleBar().setRightTextIconResource(R.drawable.iv_tugou_favored).setRightTextVisibility(View.VISIBLE);
        } else {
            getTitleBar().setRightTextIconResource(R.drawable.iv_tugou_unfavor).setRightTextVisibility(View.VISIBLE);
        }
        titles[1] = "回复" + "(" + tuGouDetailModel.getReplyCount() + ")";
        titles[2] = "逛评" + "(" + tuGouDetailModel.getDiscussCount() + ")";
        // The adapter is notified so the pager picks up the rewritten tab titles.
        tuGouDetailPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHomeFragmentItemClick(int type) {
        // The event codes come from the child fragments. 9000 fades the body back in, 90000 opens
        // the comparison panel, and the compare cancel view id hides the panel's container.
        switch (type) {
            case 9000:
                startAlphaAnimation(false);
                break;
            case 90000:
                llCompare.setVisibility(View.VISIBLE);
                UIHelper.showFragment(mActivity, tuGouCompareFragment);
                // The record's image goes on top and the reply tab's current image below, read by
                // casting tab index 1. The panel then animates in while the tab body fades out
                // behind it.
                tuGouCompareFragment.setTopImage(tuGouDetailModel.getImageUrl());
                tuGouCompareFragment.setBottomImage(((TuGouReplyFragment) detailFragments.get(1)).
                        getImageUrl());
                tuGouCompareFragment.startAnimation(true);
                startAlphaAnimation(true);
                break;
            // Cancel only hides the container. The fade-in of the body is handled by type 9000,
            // not here.
            case R.id.tv_compare_cancel:
                llCompare.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void addDiscussCount() {
        // Adds one, so 7 becomes 8 and the tab reads "逛评(8)". The status is raised to DISCUSS only
        // when it is lower, so a higher status is never lowered.
        tuGouDetailModel.setDiscussCount(tuGouDetailModel.getDiscussCount() + 1);
        titles[2] = "逛评" + "(" + tuGouDetailModel.getDiscussCount() + ")";
        tuGouDetailPagerAdapter.notifyDataSetChanged();
        if (tuGouDetailModel.getStatus() < TuGouDetailModel.Status.DISCUSS.intValue()) {
            tuGouDetailModel.setStatus(TuGouDetailModel.Status.DISCUSS.intValue());
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Hands the possibly updated model back to the caller under the same "TuGouDetail" key,
        // before finishing delivers the result.
        intent.putExtra("TuGouDetail", tuGouDetailModel);
        // RESULT_OK is set on every finish, whether it comes from the back key or from the
        // title-bar icon.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * <p>
     * Description  : TuGouDetailPagerAdapter.
     * </p>
     */
    private class TuGouDetailPagerAdapter extends FragmentPagerAdapter {

        public TuGouDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages come straight from detailFragments. Adding a tab therefore needs a matching slot
         * in titles, which has a fixed length of three.
         */
        @Override
        public Fragment getItem(int i) {
            return detailFragments.get(i);
        }

        @Override
        public int getCount() {
            return detailFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
