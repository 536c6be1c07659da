/*
 * Switches between two binding pages: UserBindNewFragment at index 0 and UserBindOldFragment at
 * index 1. They are shown in a ViewPager fed from the fragments list. The two buttons and page
 * swipes both go through initButton, which records currPage and disables the button of the visible
 * page. A button click sets currPage first and then moves the pager to it. A swipe reaches
 * initButton through onPageSelected, so the buttons follow the pager in both directions.
 */
package cc.mc.mcf.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.user.UserBindNewFragment;
import cc.mc.mcf.ui.fragment.user.UserBindOldFragment;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class UserBindActivity extends BaseActivity {

    private static final String TAG = "UserBindActivity";

    @ViewInject(R.id.btn_bind_user_new)
    Button btnBindNew;

    @ViewInject(R.id.btn_bind_user_old)
    Button btnBindOld;

    @ViewInject(R.id.pager_bind_user)
    ViewPager pagerBindUser;

    /**
     * List order must match PAGE_BIND_NEW and PAGE_BIND_OLD, because the adapter serves fragments
     * by list index.
     */
    private List<Fragment> fragments;

    private int currPage;
    private static final int PAGE_BIND_NEW = 0;
    private static final int PAGE_BIND_OLD = 1;


    @Override
    protected void initView() {
        super.initView();
        UserBindNewFragment newBindFragment = new UserBindNewFragment();
        UserBindOldFragment oldBindFragment = new UserBindOldFragment();

        fragments = new ArrayList<>();
        fragments.add(newBindFragment);
        fragments.add(oldBindFragment);

        // The fragments list is filled just above, before the adapter is attached, because getItem
        // and getCount read it directly.
        pagerBindUser.setAdapter(new EventListPagerAdapter(getSupportFragmentManager()));
        pagerBindUser.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @OnClick({R.id.ll_bind_back, R.id.btn_bind_user_new, R.id.btn_bind_user_old})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_back:
                finish();
                break;
            case R.id.btn_bind_user_new:
                initButton(PAGE_BIND_NEW);
                // initButton has just set currPage, so the pager moves to the page of the clicked
                // button.
                pagerBindUser.setCurrentItem(currPage);
                break;
            case R.id.btn_bind_user_old:
                initButton(PAGE_BIND_OLD);
                pagerBindUser.setCurrentItem(currPage);
                break;
        }
    }

    /**
     * Stores the current page and disables the button of the selected page.
     */
    private void initButton(int page) {
        currPage = page;
        if (currPage == PAGE_BIND_NEW) {
            btnBindNew.setEnabled(false);
            btnBindOld.setEnabled(true);
        } else {
            btnBindNew.setEnabled(true);
            btnBindOld.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_user;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Returns the fragment instances held in the fragments list instead of creating new ones, so
     * the page count equals the list size (two).
     */
    private class EventListPagerAdapter extends FragmentPagerAdapter {

        public EventListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
