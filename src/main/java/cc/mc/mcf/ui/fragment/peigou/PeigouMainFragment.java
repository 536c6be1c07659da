/*
 * Hosts three tabs chosen by a bottom RadioGroup. It swaps child fragments inside
 * fragment_container and sets the title bar text. initData, called from onCreate, builds the
 * children: a hand-pick grid, a find list that reports its title back here, and a second find list
 * that starts at server page 3. onCreateView injects the views, adds the hand-pick child and
 * registers the tab listener. onCheckedChanged shows the selected child, adding it on first use,
 * and hides the others. The back button forwards code 9000 to fragmentListener.
 */
package cc.mc.mcf.ui.fragment.peigou;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PeigouMainFragment extends BaseFragment implements PeigouFindFragment.PeiGouFragmentListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private static final String TAG = "PeigouMainFragment";
	/**
	 * 电子商务
	 */
	@ViewInject(R.id.rg_bottom)
	RadioGroup rg_bottom;
	/**
	 * 精装优选
	 */
	@ViewInject(R.id.rb_peigou_bottom_handpick)
	RadioButton rb_peigou_bottom_handpick;
	/**
	 * 最爱
	 */
	@ViewInject(R.id.rb_peigou_bottom_find)
	RadioButton rb_peigou_bottom_find;

	/**
	 * 标题栏
	 */
	@ViewInject(R.id.tv_title)
	TextView tv_title;

	/**
	 * 精装优选
	 */
	private PeigouHandPickFragment pickFragment;

	/**
	 * 最爱
	 */
	private PeigouFindFragment findFragment;

	/**
	 * 设计师
	 */
	private PeigouFindFragment designerFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The children are created once per instance of this fragment, before any view exists, so
		// setView and onCheckedChanged can always reference them.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_peigouindex, container, false);
		ViewUtils.inject(this, view);
		initView();
		setView();
		setViewListener();
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initData() {
		super.initData();
		pickFragment = new PeigouHandPickFragment();
		findFragment = new PeigouFindFragment();
		// Only this child gets a listener. The designer instance never changes the title.
		findFragment.setListener(this);
		designerFragment = new PeigouFindFragment();
		// With 3, pageIndex becomes 2 and the first request asks the server for page 3.
		designerFragment.setStartIndex(3);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		rg_bottom.setOnCheckedChangeListener(this);
	}

	@Override
	protected void setView() {
		super.setView();
		// The bar colour callback runs 500 ms later through fragmentListener.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				fragmentListener.onHomeFragmentBarColor(R.color.home_peigou);
			}
		}, 500);
		// The hand-pick tab is added directly here, without going through onCheckedChanged.
		UIHelper.addFragment(mActivity, R.id.fragment_container, pickFragment, PeigouHandPickFragment.class.getName());

	}

	@Override
	protected String getName() {

		return TAG;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each branch shows the chosen child if it is already added, otherwise adds it. It hides
		// the other two only when they are added. Hiding rather than removing keeps each child's
		// loaded list when the user returns to it.
		if (group.getCheckedRadioButtonId() == R.id.rb_peigou_bottom_handpick) {
			tv_title.setText("精装优选");
			if (pickFragment.isAdded()) {
				UIHelper.showFragment(mActivity, pickFragment);
			} else {
				UIHelper.addFragment(mActivity, R.id.fragment_container, pickFragment, PeigouHandPickFragment.class.getName());
			}

			if (designerFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, designerFragment);
			}
			if (findFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, findFragment);
			}

		} else if (group.getCheckedRadioButtonId() == R.id.rb_peigou_bottom_find) {

			tv_title.setText("最爱");
			if (group.getCheckedRadioButtonId() == R.id.rb_peigou_bottom_designer) {
				tv_title.setText("设计师");
			}

			if (pickFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, pickFragment);
			}

			if (designerFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, designerFragment);
			}

			if (findFragment.isAdded()) {
				UIHelper.showFragment(mActivity, findFragment);
			} else {
				UIHelper.addFragment(mActivity, R.id.fragment_container, findFragment, PeigouFindFragment.class.getName());
			}

		} else if (group.getCheckedRadioButtonId() == R.id.rb_peigou_bottom_designer) {
			tv_title.setText("设计师");

			if (pickFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, pickFragment);
			}

			if (findFragment.isAdded()) {
				UIHelper.hideFragment(mActivity, findFragment);
			}

			if (designerFragment.isAdded()) {
				UIHelper.showFragment(mActivity, designerFragment);
			} else {
				UIHelper.addFragment(mActivity, R.id.fragment_container, designerFragment, PeigouFindFragment.class.getName());
			}
		}

	}

	@Override
	@OnClick({ R.id.btn_back })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			// The value is passed to the host as it is. Its meaning lies with the fragmentListener
			// implementation.
			fragmentListener.onHomeFragmentItemClick(9000);
			break;

		default:
			break;
		}
	}

	/**
	 * Called by findFragment after each successful load. It overwrites whatever title the last tab
	 * switch set.
	 */
	@Override
	public void setTitle(String title) {
		tv_title.setText(title);
	}

}
