/*
 * Supplies a ViewPager with the caller's fragment list as its pages and a fixed pair of tab
 * titles; getItem and getCount read the list directly, so the list's order sets the page order.
 */
package cc.mc.mcf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 绑定页：第一页手机号绑定，第二页账号绑定
 */
public class UserNewPageAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"手机号绑定", "卖场网账号绑定"};

    private List<Fragment> fragments;

    public UserNewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for positions 0 and 1, so the fragment list must hold at most two
        // pages.
        return TITLES[position];
    }
}
