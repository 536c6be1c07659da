/*
 * Supplies the two home tabs to a ViewPager: a Tugou page and then a friend-circle page. Both are
 * built once in the constructor and given the same FragmentListener. The order in which they are
 * added fixes their positions, so position 0 is Tugou and position 1 is the friend circle.
 */
package cc.mc.mcf.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.fragment.home.BaseHomePageFragment;
import cc.mc.mcf.ui.fragment.home.HomeFriendCirclePageFragment;
import cc.mc.mcf.ui.fragment.home.HomeTugouPageFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private List<BaseHomePageFragment> fragments = new ArrayList<BaseHomePageFragment>();

    private FragmentListener fragmentListener;

    public HomePageAdapter(FragmentManager fm, FragmentListener fragmentListener) {
        super(fm);
        this.fragmentListener = fragmentListener;
        {
            // The fragments are created up front and kept in the list, and getItem returns these
            // same instances instead of making new ones.
            HomeTugouPageFragment homeTugouPageFragment = new HomeTugouPageFragment();
            homeTugouPageFragment.setFragmentListener(fragmentListener);
            fragments.add(homeTugouPageFragment);
        }
        {
            HomeFriendCirclePageFragment homeFriendCirclePageFragment = new HomeFriendCirclePageFragment();
            homeFriendCirclePageFragment.setFragmentListener(fragmentListener);
            fragments.add(homeFriendCirclePageFragment);
        }
    }

    @Override
    public BaseHomePageFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
