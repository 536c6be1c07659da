/*
 * Hosts one CreateTugouFragment in a generic fragment container under the base title bar, and
 * hands every activity result to that fragment.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Intent;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.CreateTugouFragment;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

/**
 * <p>
 * Description  : CreateTugouMainActivity.
 * </p>
 */
public class CreateTugouMainActivity extends TitleBarActivity {
    public static final String TAG = "CreateTugouMainActivity";
    private CreateTugouFragment createTugouFragment;

    @Override
    protected void initView() {
        super.initView();
        createTugouFragment = new CreateTugouFragment();
        // The fragment is kept in a field because onActivityResult must reach the same instance
        // that was added here.
        UIHelper.addFragment(mActivity, R.id.ll_fragment_container, createTugouFragment);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected String getName() {
        return TAG;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity, not the fragment, so they are passed on unchanged. This
        // relies on initView having run, since that is where the field is set.
        createTugouFragment.onActivityResult(requestCode,resultCode,data);
    }
}
