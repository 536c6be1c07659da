package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.activity.tuliao.TuliaoMainActivity;
import cc.mc.mcf.ui.fragment.user.PersonalCenterFragment;
import cc.mc.mcf.ui.widget.DoubleClickExitHelper;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.VersionCheckUpdate;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Home, group-buy and personal-center fragments share one container and are shown or hidden, never
 * replaced, so each keeps its state. Chat opens a separate activity.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    @ViewInject(R.id.rl_home_bottom_chat)
    RelativeLayout rlBottomChat;
    @ViewInject(R.id.ll_home_bottom_home)
    LinearLayout llBottomHome;
    @ViewInject(R.id.tv_home_bottom_home)
    TextView tvBottomHome;
    @ViewInject(R.id.iv_home_bottom_home)
    ImageView ivBottomHome;
    @ViewInject(R.id.ll_home_bottom_mine)
    LinearLayout llBottomMine;
    @ViewInject(R.id.iv_home_bottom_mine)
    ImageView ivBottomMine;
    @ViewInject(R.id.tv_home_bottom_mine)
    TextView tvBottomMine;
    @ViewInject(R.id.ll_home_bottom_tugou)
    LinearLayout llBottomTugou;
    @ViewInject(R.id.iv_home_bottom_tugou)
    ImageView ivHomeBottomTugou;
    @ViewInject(R.id.tv_home_bottom_tugou)
    TextView tvHomeBottomTugou;
    @ViewInject(R.id.view_home_buttom_unread)
    View view_home_buttom_unread;
    private HomeFragment homeFragment;
    private CreateTugouFragment createTugouFragment;
    private PersonalCenterFragment personalCenterFragment;

    /**
     * Starts as NONE so the first updateBottomView(HOME) is not skipped by the equality check.
     */
    private BottomType currentType = BottomType.NONE;

    enum BottomType {
        NONE, HOME, TUGOU, MINE
    }

    private DoubleClickExitHelper mDoubleClickExitHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getName() {
        return TAG;
    }


    /**
     * The fragments are created here, before initView adds them. A push extra on the launch intent
     * is handled at once.
     */
    @Override
    protected void initData() {
        super.initData();
        homeFragment = new HomeFragment();
        personalCenterFragment = new PersonalCenterFragment();
        createTugouFragment = new CreateTugouFragment();
        mDoubleClickExitHelper = new DoubleClickExitHelper(mActivity);
        Intent intent = getIntent();
        getPushIntent(intent);
        Log.d("wmx", "initData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        VersionCheckUpdate updateVersion = new VersionCheckUpdate(mActivity);
        updateVersion.startCheckVersion();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are forwarded only while the home tab is visible.
        if (homeFragment.isVisible()) {
            homeFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Log.d("wmx", "initView");

        // 弹出返回栈直到HomeFragment（含）
        getSupportFragmentManager().popBackStackImmediate(HomeFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        UIHelper.replaceFragment(mActivity, R.id.fragment_layout, createTugouFragment, CreateTugouFragment.class.getName());
        UIHelper.addFragment(mActivity, R.id.fragment_layout, homeFragment);
        UIHelper.addFragment(mActivity, R.id.fragment_layout, personalCenterFragment);
    }

    @Override
    protected void setView() {
        super.setView();
        Log.d("wmx", "setView");

        updateBottomView(BottomType.HOME);
    }

    /**
     * Runs on every return to this screen, so the unread badge and the personal center are
     * refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initUnreadMessage();
        personalCenterFragment.setView();
    }

    /**
     * Extras are checked in order. toHome takes priority over logOutHome, and share or push extras
     * are read only when neither is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("toHome", false)) {
            updateBottomView(BottomType.HOME);
        } else if (intent.getBooleanExtra("logOutHome", false)) {
            updateBottomView(BottomType.HOME);
            createTugouFragment.clearView();
            initUnreadMessage();
            MainParams.setUndeardFriendSize(0);
        } else {
            if (intent.getBooleanExtra("isShare", false)) {
                // Sharing needs a login and a non-zero user id; otherwise the login screen opens.
                if (MainParams.getIsLogin() && MainParams.getId() != 0) {
                    UIHelper.toEventShareDetail(mActivity, McApp.getMcApp().getShareUrl(), true);
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
            getPushIntent(intent);
        }
    }

    /**
     * 更新未读消息
     */
    public void onEventMainThread(NotifyEvent event) {
        switch (event.getType()) {
            case 0:
            case 1:
                initUnreadMessage();
                break;
        }
    }

    /**
     * A non-blank TgId must be a decimal integer, since Integer.parseInt throws on anything else.
     */
    public void getPushIntent(Intent intent) {
        if (intent != null) {
            String tugouId = intent.getStringExtra("TgId");
            if (StringUtils.isNotBlank(tugouId)) {
                TuGouDetailModel tuGouDetailModel = new TuGouDetailModel();
                tuGouDetailModel.setTGId(Integer.parseInt(tugouId));
                tuGouDetailModel.setUserId(MainParams.getId());
                UIHelper.toTuGouDetauil(mActivity, tuGouDetailModel, true);
            }
        }
    }

    /**
     * Adds up the unread counts of all recent contacts; an empty list gives 0. The dot is hidden
     * only when there are no unread messages and no pending friend count.
     */
    private void initUnreadMessage() {
        int num = 0;
        List<TRecentContact> list = HxDao.getInstance().getRecentContactDao().queryForAll();
        for (int i = 0; i < list.size(); i++) {
            num += list.get(i).getUnReadCount();
        }
        if (num == 0 && MainParams.getUndeardFriendSize() <= 0) {
            view_home_buttom_unread.setVisibility(View.GONE);
        } else {
            view_home_buttom_unread.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Chat, group-buy and mine need a login. Without one, the home fragment's login is triggered
     * and the current tab stays as it is.
     */
    @Override
    @OnClick({R.id.ll_home_bottom_home, R.id.rl_home_bottom_chat, R.id.ll_home_bottom_tugou, R.id.ll_home_bottom_mine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_bottom_home:
                updateBottomView(BottomType.HOME);
                break;
            case R.id.rl_home_bottom_chat:
                if (!MainParams.getIsLogin()) {
                    homeFragment.login(true);
                } else {
                    if (MainParams.isNeedToFinishUserInfo()) {
                        UIHelper.toBindUser(mActivity, true);
                    } else {
                        startActivity(new Intent(this, TuliaoMainActivity.class));
                    }
                }
                break;
            case R.id.ll_home_bottom_tugou:
                if (!MainParams.getIsLogin()) {
                    homeFragment.login(true);
                } else {
                    updateBottomView(BottomType.TUGOU);
                }
                break;
            case R.id.ll_home_bottom_mine:
                if (!MainParams.getIsLogin()) {
                    homeFragment.login(true);
                } else {
                    updateBottomView(BottomType.MINE);
                }
                break;
        }
    }

    /**
     * Re-selecting the current tab does nothing, so the MINE user-info request is sent only when
     * switching into that tab.
     */
    private void updateBottomView(BottomType type) {
        if (currentType == type) {
            return;
        }
        currentType = type;
        switch (currentType) {
            case HOME:
                Log.d("wmx", "HOME");
                UIHelper.showFragment(mActivity, homeFragment);

                UIHelper.hideFragment(mActivity, createTugouFragment);
                UIHelper.hideFragment(mActivity, personalCenterFragment);
                ivBottomHome.setImageResource(R.drawable.btn_home_home_pressed);
                tvBottomHome.setTextColor(ResourceUtils.getColor(R.color.home_nav_pressed));
                ivHomeBottomTugou.setImageResource(R.drawable.btn_home_find_normal);
                tvHomeBottomTugou.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                ivBottomMine.setImageResource(R.drawable.btn_home_mine_normal);
                tvBottomMine.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                break;
            case TUGOU:
                Log.d("wmx", "TUGOU");
                UIHelper.hideFragment(mActivity, homeFragment);
                UIHelper.showFragment(mActivity, createTugouFragment);
                UIHelper.hideFragment(mActivity, personalCenterFragment);
                ivBottomHome.setImageResource(R.drawable.btn_home_home_normal);
                tvBottomHome.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                ivHomeBottomTugou.setImageResource(R.drawable.btn_home_find_pressed);
                tvHomeBottomTugou.setTextColor(ResourceUtils.getColor(R.color.home_nav_pressed));
                ivBottomMine.setImageResource(R.drawable.btn_home_mine_normal);
                tvBottomMine.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                break;
            case MINE:
                Log.d("wmx", "MINE");
                UIHelper.hideFragment(mActivity, homeFragment);
                UIHelper.hideFragment(mActivity, createTugouFragment);
                UIHelper.showFragment(mActivity, personalCenterFragment);
                personalCenterFragment.sendGetUserInfoRequest();
                ivBottomHome.setImageResource(R.drawable.btn_home_home_normal);
                tvBottomHome.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                ivHomeBottomTugou.setImageResource(R.drawable.btn_home_find_normal);
                tvHomeBottomTugou.setTextColor(ResourceUtils.getColor(R.color.home_nav_normal));
                ivBottomMine.setImageResource(R.drawable.btn_home_mine_pressed);
                tvBottomMine.setTextColor(ResourceUtils.getColor(R.color.home_nav_pressed));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the group-buy fragment.
        createTugouFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the double-press exit helper. Every other key returns true without
        // reaching super.
        return keyCode != KeyEvent.KEYCODE_BACK || mDoubleClickExitHelper.onKeyDown(keyCode, event);
    }
}
