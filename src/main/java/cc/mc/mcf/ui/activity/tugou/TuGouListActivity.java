/*
 * Hosts a TuGouListFragment in a plain activity with no title bar. The activity listens for the
 * fragment's item events and passes activity results on to it. The fragment is created in
 * initView, and a 9000 event from it closes the activity.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Intent;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.tugou.TuGouListFragment;

/**
 * <p>
 * Description  : TuGouListActivity.
 * </p>
 * 图搜列表
 */
public class TuGouListActivity extends BaseActivity implements FragmentListener {
    private TuGouListFragment tuGouListFragment;
    private static final String TAG = "TuGouListActivity";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tugou_list_body;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initView() {
        super.initView();
        tuGouListFragment = new TuGouListFragment();
        // The listener is set before the fragment is added, so events it sends reach
        // onHomeFragmentItemClick.
        tuGouListFragment.setFragmentListener(this);
        UIHelper.addFragment(mActivity, R.id.rl_tugou_list_fragment_body,tuGouListFragment);
    }

    @Override
    public void onHomeFragmentItemClick(int type) {
        switch (type) {
            // 9000 is the only event handled here; any other code is ignored.
            case 9000:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the fragment unchanged, which relies on initView having
        // created it first.
        tuGouListFragment.onActivityResult(requestCode,resultCode,data);
    }
}
