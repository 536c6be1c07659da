/*
 * Hosts the peigou home page: on creation it builds a list holding a hand-pick fragment and a find
 * fragment and registers itself with the default EventBus. The registration is paired with an
 * unregister in onDestroy.
 */
package cc.mc.mcf.ui.activity.peigou;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.fragment.peigou.PeigouFindFragment;
import cc.mc.mcf.ui.fragment.peigou.PeigouHandPickFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 配购主页
 * 
 */
public class PeigouIndexActivity extends BaseActivity {

	private final static String TAG = "PeigouIndexActivity";
	private List<Fragment> peigoufragments ;
	private PeigouHandPickFragment pickFragment ;
	private PeigouFindFragment findFragment ;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_peigouindex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list order fixes the positions: the hand-pick fragment is first and the find
		// fragment second.
		peigoufragments = new ArrayList<Fragment>();
		pickFragment = new PeigouHandPickFragment();
		peigoufragments.add(pickFragment);
		
		findFragment = new PeigouFindFragment();
		peigoufragments.add(findFragment);
		
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before the base teardown keeps the bus from holding a reference to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initData() {
		super.initData();
	}

}
