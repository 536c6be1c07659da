/*
 * Hosts the mcoin shop behind a three-tab bottom bar and swaps one child fragment into
 * rl_mcoin_shop_fragment. initData creates the three child fragments once and reuses them. setView
 * shows the shopping child first. currentBottomType records the active tab, and
 * updateBottomBarView is the one place that changes the title, the tab backgrounds and the child
 * fragment. The order tab is only opened after login, user-id and building checks pass.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.user.UserChoiceActivity;
import cc.mc.mcf.util.MainParams;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MCoinMainFragment extends BaseMCoinFragment implements View.OnClickListener {
    private static final String TAG = "MCoinMainFragment";

    @ViewInject(R.id.iv_mcoin_shopping)
    ImageView ivShopping;
    @ViewInject(R.id.iv_mcoin_category)
    ImageView ivCategory;
    @ViewInject(R.id.iv_mcoin_order)
    ImageView ivOrder;

    // 底部按钮类型
    enum BottomBarType {
        SHOPPING,
        CATEGORY,
        ORDER
    }

    /**
     * Set by the host through setDelayTime before setView; only the first display of the shopping
     * child gets it.
     */
    private int delayTime;
    private BottomBarType currentBottomType;
    // 商城
    private MCoinShoppingFragment mCoinShoppingFragment;
    // 品类列表
    private MCoinCategoryFragment mCoinCategoryFragment;
    // 订单
    private MCoinOrderListFragment mCoinOrderListFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_shop_main;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // This matches the child that setView shows, so tapping the shopping tab at first is
        // ignored by the guard in updateBottomBarView.
        currentBottomType = BottomBarType.SHOPPING;
        mCoinShoppingFragment = new MCoinShoppingFragment();
        // The shopping child can ask for the category tab; the request goes through the same
        // switching path as a tap.
        mCoinShoppingFragment.setCallBack(new MCoinShoppingFragment.CallBack() {
            @Override
            public void changeToCategory() {
                updateBottomBarView(BottomBarType.CATEGORY);
            }
        });
        mCoinCategoryFragment = new MCoinCategoryFragment();
        mCoinOrderListFragment = new MCoinOrderListFragment();
    }

    public void setDelayTime(int delayTimes) {
        this.delayTime = delayTimes;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is read again from MainParams on each resume, so the title bar shows the
        // value current at that moment.
        updateCartCount(MainParams.getMcoinCartCount());
    }

    @Override
    protected void setView() {
        super.setView();
        // The bar colour is applied through fragmentListener 500 ms later, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentListener.onHomeFragmentBarColor(R.color.home_mcoin);
            }
        }, 500);
        setTitleBar(R.string.title_str_mcoin_shop_main, false);// 设置主标题
        // The delay is handed over before replaceFragment so the child already has it when it is
        // attached.
        mCoinShoppingFragment.setDelayTime(delayTime);
        UIHelper.replaceFragment(mActivity,
                R.id.rl_mcoin_shop_fragment,
                mCoinShoppingFragment,
                MCoinShoppingFragment.class.getName());
    }

    /**
     * Not an override, so the host must call it. It switches to the order tab only when that child
     * is not attached; unlike a tap, it skips the login and building checks.
     */
    public void onNewIntent(Intent intent) {
        if (!mCoinOrderListFragment.isAdded()) {
            updateBottomBarView(BottomBarType.ORDER);
        }
    }

    @Override
    @OnClick({R.id.iv_mcoin_shopping, R.id.iv_mcoin_category, R.id.iv_mcoin_order, R.id.titlebar_iv_right, R.id.titlebar_iv_shopping_cart})
    public void onClick(View view) {
        if (view.equals(ivShopping)) {
            updateBottomBarView(BottomBarType.SHOPPING);
        } else if (view.equals(ivCategory)) {
            updateBottomBarView(BottomBarType.CATEGORY);
        } else if (view.equals(ivOrder)) {
            // Checks run in order: not logged in opens LoginActivity with IsLoginToHome false;
            // logged in but id 0 opens UserChoiceActivity; otherwise the tab changes only if
            // checkBuildingStatus returns true. In the first two cases the current tab stays.
            if (!MainParams.getIsLogin()) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("IsLoginToHome", false);
                startActivity(intent);
            } else if (MainParams.getId() == 0) {
                startActivity(new Intent(mActivity, UserChoiceActivity.class));
            } else if (UIHelper.checkBuildingStatus(mActivity)) {
                updateBottomBarView(BottomBarType.ORDER);
            }
        } else {
            // Other ids in the @OnClick list, such as the title bar buttons, are handled by the
            // base class.
            super.onClick(view);
        }
    }

    private void updateBottomBarView(BottomBarType bottomBarType) {
        // Choosing the tab that is already active does nothing, so the child fragment is not
        // replaced again.
        if (currentBottomType != bottomBarType) {
            currentBottomType = bottomBarType;
            if (bottomBarType == BottomBarType.SHOPPING) { // 首页
                setTitleBar(R.string.title_str_mcoin_shop_main, false);// 设置主标题
                ivShopping.setBackgroundResource(R.drawable.bg_bottom_bar_shopping_select);
                ivCategory.setBackgroundResource(R.drawable.bg_bottom_bar_category);
                ivOrder.setBackgroundResource(R.drawable.bg_bottom_bar_order);
                // When the user returns to shopping later, the delay is reset to 0, so only the
                // first display waits.
                mCoinShoppingFragment.setDelayTime(0);
                UIHelper.replaceFragment(mActivity,
                        R.id.rl_mcoin_shop_fragment,
                        mCoinShoppingFragment,
                        MCoinShoppingFragment.class.getName());
            } else if (bottomBarType == BottomBarType.CATEGORY) {
                setTitleBar(R.string.title_str_mcoin_catory , false);// 设置主标题
                ivShopping.setBackgroundResource(R.drawable.bg_bottom_bar_shopping);
                ivCategory.setBackgroundResource(R.drawable.bg_bottom_bar_category_select);
                ivOrder.setBackgroundResource(R.drawable.bg_bottom_bar_order);
                UIHelper.replaceFragment(mActivity,
                        R.id.rl_mcoin_shop_fragment,
                        mCoinCategoryFragment,
                        MCoinCategoryFragment.class.getName());
            } else if (bottomBarType == BottomBarType.ORDER) {
                setTitleBar(R.string.title_str_mcoin_order, false);
                ivShopping.setBackgroundResource(R.drawable.bg_bottom_bar_shopping);
                ivCategory.setBackgroundResource(R.drawable.bg_bottom_bar_category);
                ivOrder.setBackgroundResource(R.drawable.bg_bottom_bar_order_select);
                UIHelper.replaceFragment(mActivity,
                        R.id.rl_mcoin_shop_fragment,
                        mCoinOrderListFragment,
                        MCoinOrderListFragment.class.getName());
            }
        }
    }
}
