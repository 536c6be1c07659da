/*
 * Abstract base for the app's activities. onCreate registers the activity with AppManager and sets
 * the layout from getLayoutResId. On KitKat and later it also makes the status bar translucent and
 * tints the bars. It then injects views and runs the hooks in a fixed order: initData, initView,
 * setView, setViewListener, initMobclickAgent, initSendHttpRequest. The ActivityHandler callbacks
 * turn network request progress into setViewEnabled calls, loading dialog hiding and the error
 * prompt layout. The lifecycle methods report pages and sessions to Umeng analytics and hand the
 * activity to AppManager on destroy.
 */
package cc.mc.mcf.ui.activity.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.AppManager;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.util.ActivityUtils;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @类名: BaseActivity
 * @描述: 类描述：Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityHandler,
        FragmentListener, View.OnClickListener {
    /**
     * Activity原型
     */
    protected FragmentActivity mActivity;

    /**
     * Activity名称，用于友盟统计
     */
    protected String mName = getName();

    public static final int ON_BACK = 9001;

    /**
     * 错误提示信息布局
     */
    protected RelativeLayout rlLvErrorPrompt;

    /**
     * 是否第一次加载
     */
    protected boolean isFirstInit = true;

    /**
     * 布局变色管理类
     */
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = BaseActivity.this;

        AppManager.getAppManager().addActivity(mActivity);
        // The layout is set before injection and the hooks, so findViewById in initView and later
        // hooks finds the views.
        setContentView(getLayoutResId());

        // FLAG_TRANSLUCENT_STATUS needs API 19. On older devices tintManager stays null, which
        // applyBarColor checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            //状态栏管理类
            tintManager = new SystemBarTintManager(mActivity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }

        // xUtils fills annotated view fields here, after setContentView and before initData, so
        // injected fields are ready in every hook.
        ViewUtils.inject(mActivity);//重要
        // Subclasses depend on this order. For example, BDMapBaseActivity creates the map in
        // initView and then sets its options and listeners in setView and setViewListener.
        initData();
        initView();
        setView();
        setViewListener();
        initMobclickAgent();
        initSendHttpRequest();
    }

    /**
     * 应用新的状态栏
     *
     * @param color
     */
    protected void applyBarColor(int color) {
        // Does nothing before KitKat, or whenever the tint manager was not created.
        if (tintManager != null) {
            tintManager.setTintColor(ResourceUtils.getColor(color));
        }
    }

    /**
     * Automatic activity tracking is turned off because onResume and onPause report pages
     * themselves. A return within 60 000 ms counts as the same session.
     */
    protected void initMobclickAgent() {
        //设置调试模式
        MobclickAgent.setDebugMode(true);
        //禁止默认的页面统计方式
        MobclickAgent.openActivityDurationTrack(false);
        //一次有效返回的时间
        MobclickAgent.setSessionContinueMillis(1000 * 60);
        //在线参数配置
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 设置全屏透明状态样式
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bit and leaves the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化数据结构
     */
    protected void initData() {
    }

    /**
     * activity页面布局文件
     *
     * @return 布局文件资源ID
     */
    public abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    protected void initView() {
        // May be null when the layout has no rl_lv_error_prompt. setViewListener and
        // isShowErrorLayout check for that, and onClick only touches the field after an equals
        // match.
        rlLvErrorPrompt = (RelativeLayout) findViewById(R.id.rl_lv_error_prompt);
    }

    /**
     * 设置控件内容
     */
    protected void setView() {
    }

    /**
     * 更新页面控件
     */
    protected void updateView() {
    }

    /**
     * 设置视图监听器
     */
    protected void setViewListener() {
        if (rlLvErrorPrompt != null) {
            rlLvErrorPrompt.setOnClickListener(this);
        }
    }

    /**
     * 设置界面按钮是否可用
     *
     * @param isEnabled
     */
    protected void setViewEnabled(boolean isEnabled) {
    }

    /**
     * 发送网络请求
     */
    protected void initSendHttpRequest() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Called from the mName field initializer, which runs during construction before subclass
     * fields are assigned. Overrides should therefore return a constant. The value is the page
     * name sent to Umeng.
     */
    protected abstract String getName();

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported only when the activity has no fragment children; the
        // session calls below always run.
        if (ActivityUtils.noFragmentChild(this)) {
            MobclickAgent.onPageStart(mName);
        }
        //友盟统计
        MobclickAgent.onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ActivityUtils.noFragmentChild(this)) {
            MobclickAgent.onPageEnd(mName);
        }
        //友盟统计
        MobclickAgent.onPause(mActivity);
    }

    /**
     * 发送网络请求页面处于等待阶段
     */
    @Override
    public void httpShowDailogHandler(int requestType) {
    }

    /**
     * 发送网络请求已经存在返回，页面状态可以重新点击
     */
    @Override
    public void httpHideDailogHandler(int requestType) {
    }

    @Override
    public void httpStartHandler() {
        setViewEnabled(false);
        // A new request always hides the error prompt, because isShowErrorLayout(false) takes the
        // hide branch.
        isShowErrorLayout(false);
    }

    @Override
    public void httpLoadHandler(int requestType, long count, long current) {
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int action) {
        // Success re-enables the views but leaves the loading dialog alone; the failure and error
        // paths below also close it.
        setViewEnabled(true);
    }

    @Override
    public void httpFailedHandler(String error, int action, int errorNo) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        setViewEnabled(true);
    }

    @Override
    public void httpErrorHandler(ResponseStatus status, int action) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        setViewEnabled(true);
    }

    @Override
    public void onHomeFragmentBarColor(int color) {
        applyBarColor(color);
    }

    @Override
    public void onHomeFragmentItemClick(int barId) {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(rlLvErrorPrompt)) {
            // The prompt stops taking clicks until it is shown again. isFirstInit is reset so the
            // next failure can show it.
            rlLvErrorPrompt.setClickable(false);
            isFirstInit = true;
            onErrorPromptClick();
        }
    }

    /**
     * 重新加载提示
     */
    protected void onErrorPromptClick() {

    }

    /**
     * 是否显示错误图样
     */
    protected void isShowErrorLayout(boolean isShow) {
        if (rlLvErrorPrompt != null) {
            // For example, the first call with true shows the prompt and clears isFirstInit. A
            // second call with true before a prompt click hides it, as does any call with false.
            if (isShow && isFirstInit) {
                isFirstInit = false;
                rlLvErrorPrompt.setClickable(true);
                rlLvErrorPrompt.setVisibility(View.VISIBLE);
            } else {
                rlLvErrorPrompt.setVisibility(View.GONE);
            }
        }
    }
}
