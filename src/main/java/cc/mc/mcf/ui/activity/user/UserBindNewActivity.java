/*
 * Shows two binding pages for either a new or an existing user, with a phone page first and a
 * custom page second, in a ViewPager under a PagerSlidingTabStrip. The "titel" extra picks the
 * variant. It sets the title text and color in initTitleBar and the fragment pair in initData. The
 * boolean extra "isFromHome" picks the back icon. initData builds the adapter from fragmentList,
 * and setView attaches it, so setView depends on initData having run first. Activity results go to
 * every page fragment.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.mc.mcf.R;
import cc.mc.mcf.adapter.UserNewPageAdapter;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.user.CustomBindingNewUserFragment;
import cc.mc.mcf.ui.fragment.user.CustomBindingOldUserFragment;
import cc.mc.mcf.ui.fragment.user.PhoneBindingNewUserFragment;
import cc.mc.mcf.ui.fragment.user.PhoneBindingOldUserFragment;
import cc.mc.mcf.ui.widget.PagerSlidingTabStrip;
import cc.mc.mcf.util.ResourceUtils;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class UserBindNewActivity extends TitleBarActivity implements FragmentListener {

    private static final String TAG = "UserBindNewActivity";
    @ViewInject(R.id.tab_user_new)
    PagerSlidingTabStrip tabusernew;

    @ViewInject(R.id.user_new_page)
    ViewPager usernewpage;

    /**
     * The field actually set and used is UserNewPageAdapter, which is spelled like its type. This
     * lower-case field is never assigned here.
     */
    private UserNewPageAdapter userNewPageAdapter;

    private List<Fragment> fragmentList = new ArrayList<>();

    UserNewPageAdapter UserNewPageAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_bind_new;
    }


    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Reads the "titel" extra, which UserChoiceActivity sets to "新用户" or "老用户". Any other
        // value leaves the default title from the base class.
        if (getIntent().getStringExtra("titel").equals("新用户")) {
            getTitleBar().setTitle("新用户").setTitleBarBackgroundResource(R.color.white)
                    .setTitleColor(R.color.title);

        }
        else if (getIntent().getStringExtra("titel").equals("老用户")){
            getTitleBar().setTitle("老用户").setTitleBarBackgroundResource(R.color.white)
                    .setTitleColor(R.color.Blue_one);
        }
        if (getIntent().getBooleanExtra("isFromHome",false)) {
            getTitleBar().setLeftIconResource(R.drawable.btn_return_home_page);
        } else {
            getTitleBar().setLeftIconResource(R.drawable.back_user);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Compares the same extra as initTitleBar, so the title and the fragment pair always
        // match. With an unknown value, fragmentList stays empty and the pager has no pages.
        if (getIntent().getStringExtra("titel").equals("新用户"))
         {
            CustomBindingNewUserFragment customBindingFragment = new CustomBindingNewUserFragment();
            PhoneBindingNewUserFragment phoneBindingFragment = new PhoneBindingNewUserFragment();

            // The phone fragment is added first in both branches, so it is the first page and the
            // first tab.
            fragmentList.add(phoneBindingFragment);
            fragmentList.add(customBindingFragment);
        }// 绑定新用户
        else if (getIntent().getStringExtra("titel").equals("老用户"))
        {
            CustomBindingOldUserFragment customBindingFragment = new CustomBindingOldUserFragment();
            PhoneBindingOldUserFragment phoneBindingFragment = new PhoneBindingOldUserFragment();
            fragmentList.add(phoneBindingFragment);
            fragmentList.add(customBindingFragment);
        }//绑定老用户
        UserNewPageAdapter = new UserNewPageAdapter(getSupportFragmentManager(),fragmentList);
    }

    @Override
    protected void setView() {
        super.setView();
        usernewpage.setAdapter(UserNewPageAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        usernewpage.setOffscreenPageLimit(2);
        tabusernew.setViewPager(usernewpage);
        tabusernew.setIndicatorColorResource(R.color.Blue_one);
        // The first matching state row decides the color. A pressed or selected tab uses Blue_one,
        // and the empty state row catches every other tab, which gets deep_grey_txt.
        tabusernew.setTextColor(new ColorStateList(
                //颜色状态集合
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{},
                },
                new int[]{
                		ResourceUtils.getColorFromResource( R.color.Blue_one),
                		ResourceUtils.getColorFromResource( R.color.Blue_one),
                		ResourceUtils.getColorFromResource( R.color.deep_grey_txt),
                }
        ));
        tabusernew.setBackgroundResource(R.color.white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner is started by this activity (UIHelper.toCaptureCode): its result goes on to the pages.
        for (Fragment fragment : fragmentList) {
            // Every page receives every result, so each fragment has to check requestCode itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
