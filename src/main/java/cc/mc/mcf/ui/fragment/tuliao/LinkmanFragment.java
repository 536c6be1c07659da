/*
 * Hosts two contact pages, owner contacts at index 0 and business contacts at index 1, in an
 * IndexViewPager fed by a FragmentPagerAdapter over a fixed list of child fragments. The owner and
 * business buttons switch pages and disable the button of the page shown, and the add button opens
 * the add screen matching the current page. In share mode the same share arguments go to both
 * pages and the navigation controls are hidden. Visibility hints go to the current page only,
 * while activity results go to every page.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.WindowManager;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddBusinessActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddOwnerActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.IndexViewPager;
import cc.mc.mcf.util.ResourceUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class LinkmanFragment extends BaseFragment {

	private static final String TAG = "LINKMAN_FRAGMENT";
	
	/**
	 * Positions in linkManFragments and in the pager; selectPage and the add button rely on this
	 * order.
	 */
	private static final int PAGE_OWNER = 0;
	private static final int PAGE_BUSINESS = 1;
	
	View view=null;
	
	@ViewInject(R.id.ll_linkman_back)
	RelativeLayout llLinkmanBack;
	@ViewInject(R.id.ll_linkman_add)
	LinearLayout llLinkmanAdd;
	@ViewInject(R.id.btn_owner)
	Button btn_owner;
	@ViewInject(R.id.btn_business)
	Button btn_business;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	
	@ViewInject(R.id.pager_link_man)
	IndexViewPager pagerLinkMan;
	
	private LinkManFragmentAdapter linkManFragmentAdapter;
	
	private LinkmanOwnerFragment owner_fragment;
	private LinkmanBusinessFragment business_fragment;
	
	private List<Fragment> linkManFragments;
	
	EventShareModel eventShareModel;
	boolean isShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_linkman, container,false);
		ViewUtils.inject(this, view);
		initData();
		initUI();		
		return view;
	}
	
	@Override
	public void initData() {
		if (getArguments() != null) {
			isShare = getArguments().getBoolean("IS_SHARE_TYPE", false);
			eventShareModel = (EventShareModel) getArguments().getSerializable(
					"EventShareModel");
		}
		// The list is built once per view creation, and the pager adapter hands out these exact
		// instances as its pages.
		linkManFragments=new ArrayList<>();		
		owner_fragment=new LinkmanOwnerFragment();
		business_fragment=new LinkmanBusinessFragment();
		linkManFragments.add(owner_fragment);
		linkManFragments.add(business_fragment);
		
		// The child fragment manager keeps both pages nested in this fragment, which is why their
		// results must be forwarded by onActivityResult.
		linkManFragmentAdapter=new LinkManFragmentAdapter(getChildFragmentManager());
	}

	private void initUI() {
		pagerLinkMan.setScanScroll(false);
		// With only two pages, an offscreen limit of 2 keeps both pages alive while switching.
		pagerLinkMan.setOffscreenPageLimit(2);
		pagerLinkMan.setAdapter(linkManFragmentAdapter);		
		// Share mode gives both pages the same Bundle with IS_SHARE_TYPE and the model, which each
		// page reads in its own onCreate.
		if (isShare) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("IS_SHARE_TYPE", true);
			bundle.putSerializable("EventShareModel", eventShareModel);
			business_fragment.setArguments(bundle);
			owner_fragment.setArguments(bundle);
			llLinkmanAdd.setVisibility(View.GONE);
			llLinkmanBack.setVisibility(View.GONE);
			btn_owner.setVisibility(View.GONE);
			btn_business.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
			// Shows the plain title in white and asks the host to color the bar red.
			fragmentListener.onHomeFragmentBarColor(R.color.home_red);

		}

		
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A parent pager can call this before onCreateView, when neither the list nor the injected
		// pager exists yet.
		if (linkManFragments != null && pagerLinkMan != null) {
			// Only the page on screen gets the hint; the business page reloads its contacts when
			// it receives true.
			linkManFragments.get(pagerLinkMan.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
		}
		
	}

	@Override
	@OnClick({R.id.ll_linkman_back,R.id.btn_owner,R.id.btn_business,R.id.ll_linkman_add})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.ll_linkman_back:
			fragmentListener.onHomeFragmentItemClick(9000);
			break;			
			
		case R.id.btn_owner:
			selectPage(PAGE_OWNER);
		
			break;
		case R.id.btn_business:
			selectPage(PAGE_BUSINESS);
			
			break;
		case R.id.ll_linkman_add:
			Intent intent = new Intent();
			Class cls = null;
			// The add screen depends on the page shown: owner contacts at 0, business contacts at
			// 1.
			switch (pagerLinkMan.getCurrentItem()) {
			case PAGE_OWNER:
				cls = TuLiaoAddOwnerActivity.class;
				break;
			case PAGE_BUSINESS:
				cls = TuLiaoAddBusinessActivity.class;
				break;

			default:
				break;
			}
			if (cls != null) {
				intent.setClass(mActivity, cls);
			}
			
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 子页面经顶层页面发出的请求，结果转给子页面 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : linkManFragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void selectPage(int pageIndex) {
		// The early return means the button states change only on a real page switch, so their
		// first state comes from the layout.
		if (pagerLinkMan.getCurrentItem() == pageIndex) {
			return;
		}
		pagerLinkMan.setCurrentItem(pageIndex);
		switch (pageIndex) {
		case PAGE_OWNER:
			// The disabled button marks the page shown, so pressing it again does nothing.
			btn_owner.setEnabled(false);
			btn_business.setEnabled(true);
			break;
		case PAGE_BUSINESS:
			btn_owner.setEnabled(true);
			btn_business.setEnabled(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Serves the pre-built pages; FragmentPagerAdapter calls getItem only for a position that has
	 * no fragment attached yet.
	 */
	private class LinkManFragmentAdapter extends FragmentPagerAdapter{
		
		public LinkManFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {					
			return linkManFragments.get(position);
		}

		@Override
		public int getCount() {
			return linkManFragments.size();
		}
		
	}

}
