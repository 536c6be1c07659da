/*
 * Hosts LoginFragment in ll_login_activity and acts as its FragmentListener. initView passes the
 * isFromHome extra, false when absent, to the fragment as an argument. When the fragment reports
 * type 9001, the activity sets result code 1003 and finishes; it ignores other types.
 */
package cc.mc.mcf.ui.activity;

import android.os.Bundle;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements FragmentListener{
    private static final String TAG = "LoginActivity";

    private LoginFragment loginFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        loginFragment = new LoginFragment();
        loginFragment.setFragmentListener(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHome",getIntent().getBooleanExtra("isFromHome",false));
        loginFragment.setArguments(bundle);
        UIHelper.addFragment(mActivity, R.id.ll_login_activity, loginFragment);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * 首页Item点击的点击监听
     */
    @Override
    public void onHomeFragmentItemClick(int type) {
        if (type == 9001) {
            setResult(1003);
            finish();
        }
    }
}
