/*
 * Hosts MCoinMainFragment in the ll_mcoin_main container of the activity_mcoin_main layout and
 * listens for its item clicks. Item id 9000 closes the activity and every other id is ignored.
 */
package cc.mc.mcf.ui.activity.mcoin;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMainFragment;

public class MCoinMainActivity extends BaseActivity implements FragmentListener {
    private static final String TAG = "MCoinMainActivity";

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
        // The fragment gets this activity as its listener before it is added, so its clicks reach
        // onHomeFragmentItemClick.
        MCoinMainFragment fragment = new MCoinMainFragment();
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
