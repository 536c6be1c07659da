/*
 * Hosts the search pages in the ll_sougou container: setView adds the first page, SGMainFragment,
 * with this activity as its listener, and onActivityResult forwards results to whichever fragment
 * currently fills that container. The only listener event it acts on is code 9000, sent from the
 * page's title bar, which closes the activity.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cc.mc.mcf.R;
import cc.mc.mcf.listener.FragmentListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;

/**
 * 搜狗的主Activity
 * 
 */
public class SGMainActivity extends BaseActivity implements FragmentListener {

	private static final String TAG = "SGMainActivity";

	@Override
	public int getLayoutResId() {
		return R.layout.activity_sougou;
	}

	@Override
	protected String getName() {
		return null;
	}

	@Override
	protected void setView() {
		super.setView();
		SGMainFragment sgMainFragment = new SGMainFragment();
		sgMainFragment.setFragmentListener(this);
		UIHelper.addFragment(mActivity, R.id.ll_sougou, sgMainFragment);
	}

	/** The filter screens answer this activity; the search page shown takes their result. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.ll_sougou);
		if (shown != null) {
			shown.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onHomeFragmentItemClick(int type) {
		switch (type) {
		case 9000:/* 顶部左侧按钮被点击 */
			finish();
			break;
		default:
			break;
		}
	}
}
