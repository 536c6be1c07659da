/*
 * Shows two pages of event lists in a ViewPager, all events and the user's own events, both backed
 * by EventListFragment with the second flagged through the isMine argument. Two buttons act as
 * tabs: the button of the current page is disabled and the other enabled. This state follows the
 * page whether it changes by a swipe (onPageSelected) or by a tap (initButton, then
 * setCurrentItem).
 */
package cc.mc.mcf.ui.activity.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.EventListFragment;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends BaseActivity{

    private static final int PAGE_ALL_EVENT_LIST = 0;
    private static final int PAGE_MINE_EVENT_LIST = 1;
    @ViewInject(R.id.pager_event_list)
    ViewPager pagerEventList;
    @ViewInject(R.id.btn_event_list_all)
    Button btnEventAll;
    @ViewInject(R.id.btn_event_list_mine)
    Button btnEventMine;
    @ViewInject(R.id.iv_event_list_back)
    ImageView ivEventListBack;
    private int currPage;
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        super.initView();
        // When launched from the home screen the back icon shows a return-home image; any other
        // launch, including one without the extra, gets the normal back image.
        if (getIntent().getBooleanExtra("isFromHome", false)){
            ivEventListBack.setImageResource(R.drawable.btn_return_home_page);
        }else {
            ivEventListBack.setImageResource(R.drawable.back_user);
        }
        applyBarColor(R.color.white);
        EventListFragment allEventListFragment = new EventListFragment();
        EventListFragment mineEventListFragment = new EventListFragment();
        Bundle bundle = new Bundle();
        // Only the second page gets an argument bundle; the first fragment is created without one.
        bundle.putBoolean("isMine", true);
        mineEventListFragment.setArguments(bundle);

        // List order defines the page indexes: index 0 matches PAGE_ALL_EVENT_LIST and index 1
        // matches PAGE_MINE_EVENT_LIST.
        fragments = new ArrayList<>();
        fragments.add(allEventListFragment);
        fragments.add(mineEventListFragment);
        pagerEventList.setAdapter(new EventListPagerAdapter(getSupportFragmentManager()));
        pagerEventList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    @OnClick({R.id.ll_linkman_back, R.id.btn_event_list_all, R.id.btn_event_list_mine})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_linkman_back:
                finish();
                break;

            case R.id.btn_event_list_all:
                // currPage is set before setCurrentItem moves the pager; if the page actually
                // changes, onPageSelected calls initButton again with the same index.
                initButton(0);
                pagerEventList.setCurrentItem(currPage);
                break;
            case R.id.btn_event_list_mine:
                initButton(1);
                pagerEventList.setCurrentItem(currPage);
                break;
        }
    }

    /**
     * Any page other than 0 is treated as the mine page. The disabled button marks the selected
     * tab, so tapping it again does nothing.
     */
    private void initButton(int page){
        currPage = page;
        if (currPage == PAGE_ALL_EVENT_LIST){
            btnEventAll.setEnabled(false);
            btnEventMine.setEnabled(true);
        } else {
            btnEventAll.setEnabled(true);
            btnEventMine.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event_list;
    }

    private static final String TAG = "EventMainActivity";

    @Override
    protected String getName(){
        return TAG;
    }

    private class EventListPagerAdapter extends FragmentPagerAdapter {
        public EventListPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position){
            // Returns the fragments built in initView rather than new instances;
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // that position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount(){
            return fragments.size();
        }

    }
}
