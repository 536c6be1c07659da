/*
 * Hosts TuLiaoMainFragment in a container and acts as its fragmentListener.
 */
package cc.mc.mcf.ui.activity.tuliao;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;

/**
 * 单独打开的图聊首页，内容是TuLiaoMainFragment；页面里的返回键关闭本页。
 */
public class TuliaoMainActivity extends BaseActivity {
	private static final String TAG = "TuliaoMainActivity";

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_main;
	}

	@Override
	protected void initView() {
		super.initView();
		TuLiaoMainFragment tuLiaoMainFragment = new TuLiaoMainFragment();
		// The listener is set before the fragment is added, so the fragment can hand this activity
		// on to its child pages when its view is created.
		tuLiaoMainFragment.setFragmentListener(this);
		UIHelper.addFragment(mActivity, R.id.fragment_container, tuLiaoMainFragment);
	}

	@Override
	public void onHomeFragmentItemClick(int position) {
		// Only the position value 9000 finishes the activity; every other value is ignored.
		if (position == 9000) {
			finish();
		}
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
