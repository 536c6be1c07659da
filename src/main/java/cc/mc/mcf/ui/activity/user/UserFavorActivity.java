/*
 * Shows the user's favorites in three tabs (图购, goods, shops), each backed by one fragment in a
 * ViewPager under a PagerSlidingTabStrip. initData reads the "favor_type" extra as the starting
 * tab, defaulting to FAVOR_TUGOU. initView creates the three fragments. setView attaches an
 * adapter that hands out those same instances and then selects the starting tab. setView therefore
 * needs both earlier steps to have run.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.fragment.user.FavorGoodsFragment;
import cc.mc.mcf.ui.fragment.user.FavorShopFragment;
import cc.mc.mcf.ui.fragment.user.FavorTuGouFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cc.mc.mcf.util.ResourceUtils;

import com.lidroid.xutils.view.annotation.ViewInject;

public class UserFavorActivity extends TitleBarActivity {

    private static final String TAG = "UserFavorActivity";
    private static final String FAVOR_TUGOU_TXT = "收藏图购";
    private static final String FAVOR_GOODS_TXT = "收藏商品";
    private static final String FAVOR_SHOP_TXT  = "收藏店铺";

    /**
     * These indexes are shared by the favor_type extra, the adapter's getItem switch and the order
     * of FavorPageAdapter.TITLES, so all three must stay in the same order.
     */
    public static final int FAVOR_TUGOU = 0;
    public static final int FAVOR_GOODS = 1;
    public static final int FAVOR_SHOP  = 2;

    @ViewInject(R.id.tab_user_favor)
    PagerSlidingTabStrip tabFavor;

    @ViewInject(R.id.pager_user_favor)
    ViewPager pagerFavor;

    private int favorType;

    private FavorTuGouFragment mFavorTuGouFragment;
    private FavorGoodsFragment mFavorGoodsFragment;
    private FavorShopFragment mFavorShopFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_favor;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        favorType = getIntent().getIntExtra("favor_type", FAVOR_TUGOU);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile)
                .setTitle("我的收藏");
    }

    @Override
    protected void initView() {
        super.initView();

        mFavorTuGouFragment = new FavorTuGouFragment();
        mFavorGoodsFragment = new FavorGoodsFragment();
        mFavorShopFragment = new FavorShopFragment();
    }

    @Override
    protected void setView() {
        super.setView();

        pagerFavor.setAdapter(new FavorPageAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all three favorite fragments alive while the user switches tabs.
        pagerFavor.setOffscreenPageLimit(3);
        tabFavor.setBackgroundColor(getResources().getColor(R.color.white));
        tabFavor.setViewPager(pagerFavor);
        tabFavor.setIndicatorColorResource(R.color.blue_text);
        // The first matching state wins. Pressed and selected tabs use blue_text, and the empty
        // state row gives every other tab black.
        tabFavor.setTextColor(new ColorStateList(
                //颜色状态集合
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{},
                },
                new int[]{
                        ResourceUtils.getColorFromResource(R.color.blue_text),
                        ResourceUtils.getColorFromResource(R.color.blue_text),
                        ResourceUtils.getColorFromResource(R.color.black),
                }
        ));

        pagerFavor.setBackgroundResource(R.color.white);

        // This runs after the adapter is attached so that the tab chosen in initData is shown. For
        // example, favor_type 2 opens the shop tab.
        pagerFavor.setCurrentItem(favorType);

    }

    private class FavorPageAdapter extends FragmentPagerAdapter {
        /**
         * The order of this array sets both the tab titles and getCount, and it must match the
         * FAVOR_* index constants.
         */
        private final FavorType[] TITLES = {FavorType.TUGOU, FavorType.GOODS, FavorType.SHOP};

        public FavorPageAdapter(FragmentManager fm) {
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
            BaseFragment fragment;
            switch (position) {
                case FAVOR_TUGOU:
                    fragment = mFavorTuGouFragment;
                    break;
                case FAVOR_GOODS:
                    fragment = mFavorGoodsFragment;
                    break;
                case FAVOR_SHOP:
                    fragment = mFavorShopFragment;
                    break;
                // With getCount of 3 the pager only asks for positions 0 to 2, so this fallback to
                // the 图购 fragment is only reached through other callers.
                default:
                    fragment = mFavorTuGouFragment;
                    break;
            }
            return fragment;
        }

    }

    /**
     * Holds the tab title text for each favorites tab. FavorPageAdapter reads it through
     * getInfoStr in TITLES order.
     */
    public enum FavorType {
        TUGOU(FAVOR_TUGOU_TXT),
        GOODS(FAVOR_GOODS_TXT),
        SHOP(FAVOR_SHOP_TXT);

        private String infoStr;

        private FavorType(String info) {
            this.infoStr = info;
        }

        public String getInfoStr() {
            return infoStr;
        }
    }

}
