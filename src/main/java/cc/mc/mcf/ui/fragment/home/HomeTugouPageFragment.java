/*
 * Home page of four tiles. Their clicks are passed on by view id to fragmentListener, and they
 * slide sideways when startLeaveAmimation is called. The views are injected in onCreateView; until
 * then the tile fields are null and the animation call returns at once. With backLeave true the
 * tiles slide out to the right, and with false they slide back in from that offset, with staggered
 * start times.
 */
package cc.mc.mcf.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HomeTugouPageFragment extends BaseHomePageFragment {

    private static final int MAX_NUM = 99;

    private static final String TAG = HomeTugouPageFragment.class.getSimpleName();

    @ViewInject(R.id.rl_tugou)
    RelativeLayout rlTuGou;

    @ViewInject(R.id.rl_mall_guide)
    RelativeLayout rlMallGuide;

    @ViewInject(R.id.ll_store_wallet)
    LinearLayout llStoreWallet;

    @ViewInject(R.id.rl_map_shop)
    RelativeLayout rlMapShop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tugou_page, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    @OnClick({R.id.rl_tugou, R.id.rl_mall_guide, R.id.iv_scan_barcode, R.id.iv_map_shop, R.id.iv_store_wallet, R.id.iv_home_mall_goods})
    public void onClick(View v) {
        // Every listed id, including icons that are not injected fields, goes through this one
        // method, and the receiver tells them apart by id.
        fragmentListener.onHomeFragmentItemClick(v.getId());
    }

    @Override
    public void startLeaveAmimation(boolean backLeave) {
        if (rlTuGou == null) {
            // The pager has not made this page's views yet (home opens the login page as it starts).
            return;
        }
        TranslateAnimation tuGouAnimation;
        TranslateAnimation mallGuideAnimation;
        TranslateAnimation storeWalletAnimation;
        TranslateAnimation mapShopAnimation;
        // All four distances use rlTuGou's measured width, so every tile moves the same amount. A
        // 300 px wide tile moves from x 0 to 300 when leaving and from 300 to 0 when coming back.
        // If layout has not measured it yet, the width is 0 and nothing visibly moves.
        if (backLeave) {
            tuGouAnimation = new TranslateAnimation(0, rlTuGou.getMeasuredWidth(), 0, 0);
            mallGuideAnimation = new TranslateAnimation(0, rlTuGou.getMeasuredWidth(), 0, 0);
            storeWalletAnimation = new TranslateAnimation(0, rlTuGou.getMeasuredWidth(), 0, 0);
            mapShopAnimation = new TranslateAnimation(0, rlTuGou.getMeasuredWidth(), 0, 0);
        } else {
            tuGouAnimation = new TranslateAnimation(rlTuGou.getMeasuredWidth(), 0, 0, 0);
            mallGuideAnimation = new TranslateAnimation(rlTuGou.getMeasuredWidth(), 0, 0, 0);
            storeWalletAnimation = new TranslateAnimation(rlTuGou.getMeasuredWidth(), 0, 0, 0);
            mapShopAnimation = new TranslateAnimation(rlTuGou.getMeasuredWidth(), 0, 0, 0);
        }
        AnimationSet tuGouSet = new AnimationSet(true);
        // Fill-after keeps each tile at its end position once the 500 ms run ends instead of
        // snapping back. After a leave, the tiles stay off to the right until a return animation
        // runs.
        tuGouSet.setFillAfter(true);
        tuGouSet.addAnimation(tuGouAnimation);
        tuGouSet.setDuration(500);
        rlTuGou.startAnimation(tuGouSet);
        AnimationSet mallGuideSet = new AnimationSet(true);
        mallGuideSet.setFillAfter(true);
        mallGuideSet.addAnimation(mallGuideAnimation);
        mallGuideSet.setDuration(500);
        // Start offsets stagger the tiles: tugou and store wallet start at once, mall guide 50 ms
        // later and map shop 75 ms later, so all finish within 575 ms.
        mallGuideSet.setStartOffset(50);
        rlMallGuide.startAnimation(mallGuideSet);
        AnimationSet storeWalletSet = new AnimationSet(true);
        storeWalletSet.setFillAfter(true);
        storeWalletSet.addAnimation(storeWalletAnimation);
        storeWalletSet.setDuration(500);
        llStoreWallet.startAnimation(storeWalletSet);
        AnimationSet mapShopSet = new AnimationSet(true);
        mapShopSet.setFillAfter(true);
        mapShopSet.addAnimation(mapShopAnimation);
        mapShopSet.setDuration(500);
        mapShopSet.setStartOffset(75);
        rlMapShop.startAnimation(mapShopSet);
    }

    @Override
    protected String getName() {
        return TAG;
    }
}
