/*
 * Builds three child pages in initData, shows them in a ViewPager through the child fragment
 * manager, and keeps the tab styling in step with the page through onPageSelected. The index field
 * carries the requested start page in and then tracks the current page. The counts on the first
 * and third tabs come from the local recent-contact table and from MainParams. RecentlyFragment
 * can ask for them to be recomputed through the InitUnReader methods.
 */
package cc.mc.mcf.ui.activity.tuliao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.mcf.R;
import cc.mc.mcf.listener.InitUnReader;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.fragment.tuliao.LinkmanFragment;
import cc.mc.mcf.ui.fragment.tuliao.NewfriendFragment;
import cc.mc.mcf.ui.fragment.tuliao.RecentlyFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 图聊首页：最近联系、联系人、新朋友三个页面，setIndex指定打开时显示哪一页（新朋友通知传2）。
 * 各页面的返回键通过fragmentListener交给宿主。
 */
public class TuLiaoMainFragment extends BaseFragment implements InitUnReader, ViewPager.OnPageChangeListener {
	private static final String TAG = "TuLiaoMainFragment";

	@ViewInject(R.id.vp_tuliao_main)
	ViewPager vpTuliaoMain;
	@ViewInject(R.id.tv_tuliao_tab_recent)
	TextView tvTabRecent;
	@ViewInject(R.id.tv_tuliao_tab_linkman)
	TextView tvTabLinkman;
	@ViewInject(R.id.tv_tuliao_tab_newfriend)
	TextView tvTabNewfriend;

	/**
	 * Holds the page to show first; once the pager is set up, it follows the current page.
	 */
	private int index;
	private List<Fragment> fragments;

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tuliao, container, false);
		ViewUtils.inject(this, view);
		// initData must run before initView, because initView reads fragments for the adapter and
		// the offscreen limit.
		initData();
		initView();
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		RecentlyFragment recentlyFragment = new RecentlyFragment();
		// Lets the recent-contacts page ask this fragment to refresh the tab counts.
		recentlyFragment.setInitUnReader(this);
		LinkmanFragment linkmanFragment = new LinkmanFragment();
		NewfriendFragment newfriendFragment = new NewfriendFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(recentlyFragment);
		fragments.add(linkmanFragment);
		fragments.add(newfriendFragment);
		// fragmentListener is read at this point, so setFragmentListener on this fragment must
		// come before onCreateView, or the children receive null.
		recentlyFragment.setFragmentListener(fragmentListener);
		linkmanFragment.setFragmentListener(fragmentListener);
		newfriendFragment.setFragmentListener(fragmentListener);
	}

	@Override
	protected void initView() {
		super.initView();
		// The limit equals the page count, so all three pages stay alive and keep their state
		// while switching.
		vpTuliaoMain.setOffscreenPageLimit(fragments.size());
		vpTuliaoMain.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		vpTuliaoMain.setOnPageChangeListener(this);
		vpTuliaoMain.setCurrentItem(index);
		// Called directly so the initial tab styling does not depend on whether the pager reports
		// the starting selection.
		onPageSelected(index);
		initUnReadMesg();
		initUnreadFriend();
		if (fragmentListener != null) {
			fragmentListener.onHomeFragmentBarColor(R.color.home_red);
		}
	}

	@Override
	@OnClick({R.id.tv_tuliao_tab_recent, R.id.tv_tuliao_tab_linkman, R.id.tv_tuliao_tab_newfriend})
	public void onClick(View view) {
		switch (view.getId()) {
			// Tab clicks only move the pager; the resulting onPageSelected restyles the tabs.
			case R.id.tv_tuliao_tab_recent:
				vpTuliaoMain.setCurrentItem(0);
				break;
			case R.id.tv_tuliao_tab_linkman:
				vpTuliaoMain.setCurrentItem(1);
				break;
			case R.id.tv_tuliao_tab_newfriend:
				vpTuliaoMain.setCurrentItem(2);
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps index current so it always reflects the visible page.
		index = position;
		setTabSelected(tvTabRecent, position == 0);
		setTabSelected(tvTabLinkman, position == 1);
		setTabSelected(tvTabNewfriend, position == 2);
	}

	private void setTabSelected(TextView tab, boolean selected) {
		tab.setSelected(selected);
		// The selected tab turns red and the others turn black.
		tab.setTextColor(ResourceUtils.getColor(selected ? R.color.home_red : R.color.black));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 最近联系页签上显示未读消息总数 */
	@Override
	public void initUnReadMesg() {
		int count = 0;
		// Runs a full table query on every call and sums the unread counts. For example, contacts
		// with 2, 0 and 5 unread give a label with 7 in brackets.
		for (TRecentContact contact : HxDao.getInstance().getRecentContactDao().queryForAll()) {
			count += contact.getUnReadCount();
		}
		// A total of 0 shows the bare label with no bracketed count.
		tvTabRecent.setText(count > 0 ? "最近联系(" + count + ")" : "最近联系");
	}

	/** 新朋友页签上显示未处理的好友请求数 */
	@Override
	public void initUnreadFriend() {
		// A count of zero or less shows the bare label.
		int count = MainParams.getUndeardFriendSize();
		tvTabNewfriend.setText(count > 0 ? "新朋友(" + count + ")" : "新朋友");
	}

	/** 子页面经本页发出的请求（支持库19.1不把结果交给嵌套的页面），结果转给各个子页面 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each child receives every result, so each child must check requestCode itself and ignore
		// results meant for a sibling.
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
