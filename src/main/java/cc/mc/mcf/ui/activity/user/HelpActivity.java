/*
 * Shows a two-tab help page, with a help list fragment and a feedback list fragment in a
 * ViewPager. Tab button clicks and swipes both go through initButton, which records currPage and
 * disables the button of the visible tab, so the two controls stay in step. Button clicks then
 * move the pager to currPage.
 */
package cc.mc.mcf.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.FeedbackListFragment;
import cc.mc.mcf.ui.fragment.HelpListFragment;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {
    private static final String TAG = "HelpActivity";

    private static final int PAGE_HELP_LIST = 0;
    private static final int PAGE_FEEDBACK_LIST = 1;

    @ViewInject(R.id.btn_help)
    Button btnHelpl;
    @ViewInject(R.id.btn_feedback)
    Button btnFeedback;

    @ViewInject(R.id.pager_help_list)
    ViewPager pagerHelpList;

    @ViewInject(R.id.btn_back)
    ImageView btnback;


    /**
     * Order matters: index 0 is the help list and index 1 is the feedback list, matching the 0 and
     * 1 that initButton and onClick use.
     */
    private List<Fragment> fragments;

    private int currPage;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_help;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        applyBarColor(R.color.white);

        HelpListFragment helplistfragment = new HelpListFragment();
        FeedbackListFragment feedbacklistfragment = new FeedbackListFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(helplistfragment);
        fragments.add(feedbacklistfragment);
        pagerHelpList.setAdapter(new HelpListPagerAdapter(getSupportFragmentManager()));
        // Keeps the tab buttons in step when the user swipes instead of tapping a button.
        pagerHelpList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                initButton(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sets the button state first, then moves the pager. When the page actually changes, ViewPager
     * also calls onPageSelected, which calls initButton again with the same index and so changes
     * nothing.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.btn_help, R.id.btn_feedback})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_help:
                initButton(0);
                pagerHelpList.setCurrentItem(currPage);
                break;
            case R.id.btn_feedback:
                initButton(1);
                pagerHelpList.setCurrentItem(currPage);
                break;
        }
    }

    /**
     * Any index other than 0 is treated as the feedback tab. The disabled button marks the current
     * tab.
     */
    private void initButton(int pager) {
        currPage = pager;
        if (currPage == 0) {
            btnHelpl.setEnabled(false);
            btnFeedback.setEnabled(true);
        } else {
            btnHelpl.setEnabled(true);
            btnFeedback.setEnabled(false);
        }
    }

    /**
     * Returns the fragments built in initView instead of creating new ones, so positions map
     * directly onto the fragments list.
     */
    private class HelpListPagerAdapter extends FragmentPagerAdapter {
        public HelpListPagerAdapter(FragmentManager fm) {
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
