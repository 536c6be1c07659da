/*
 * Hosts MCoinMineFragment in the same activity_mcoin_main layout and ll_mcoin_main container that
 * MCoinMainActivity uses. It listens for the fragment's item clicks, and id 9000 finishes the
 * activity.
 */
package cc.mc.mcf.ui.activity.mcoin;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMineFragment;

public class MCoinMineActivity extends BaseActivity implements FragmentListener {
    private static final String TAG = "MCoinMineActivity";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcoin_main;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void setView() {
        super.setView();
        // The listener is set before the fragment is added, so item clicks come back to
        // onHomeFragmentItemClick.
        MCoinMineFragment fragment = new MCoinMineFragment();
        fragment.setFragmentListener(this);
        UIHelper.addFragment(mActivity, R.id.ll_mcoin_main, fragment);
    }

    @Override
    public void onHomeFragmentItemClick(int itemId) {
        switch (itemId) {
            case 9000:
                finish();
                break;
            default:
                break;
        }
    }
}
