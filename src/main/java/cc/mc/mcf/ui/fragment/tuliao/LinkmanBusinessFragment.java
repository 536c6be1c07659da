/*
 * Shows the user's shop contacts in an expandable list with one group per shop, narrowed by a
 * search box and by selected industry names, and sorted by each group's sort letter. Contacts are
 * read from MCLibApp's contact list into tempShopContacts; setDataToAdapter then rebuilds
 * tsShopContactsGroup in place and notifies the adapter. Becoming visible reloads that list and
 * sends a network request; request type 5079 succeeding, or a NotifyEvent of type 2 or 3, triggers
 * another reload. The sort button opens an industry picker through the top-level parent fragment,
 * and the result (code 1005) comes back through the parents' forwarding to replace industryNames.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TShopContactGroup;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.OwnerContactsExpandableAdapter;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoBusinessContactsSortActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.ClearEditText;
import cc.mc.mcf.ui.widget.SearchHeaderView;
import cc.mc.mcf.ui.widget.SideBar;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkmanBusinessFragment extends BaseFragment{
	private static final String TAG = "LinkmanBusinessFragment";
	@ViewInject(R.id.cet_linkman_sort)
	ClearEditText cet_linkman_sort;
	@ViewInject(R.id.smlv_linkman_business)
    ExpandableListView smlv_linkman_business;
	@ViewInject(R.id.sidebar_linkman_business_sort)
    SideBar sidrbar_linkman_business_sort;
	@ViewInject(R.id.tv_linkman_dialog)
    TextView tv_linkman_dialog;
    /**
     * Selected industries; an empty list means no industry filter. It is sent to the picker and
     * replaced by the picker's result.
     */
    private List<String> industryNames = new ArrayList<String>();
	View view;
	boolean isShare;
	
	OwnerContactsExpandableAdapter businessContactsAdapter;
	private TuLiaoAction tuLiaoAction;
	EventShareModel eventShareModel;
	@Override
	protected String getName() {
		return TAG;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With ADJUST_PAN the window pans to keep the search box visible instead of resizing when
		// the keyboard opens.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		tuLiaoAction = new TuLiaoAction(mActivity,this);
		// LinkmanFragment sets these arguments only in share mode, so without arguments isShare
		// stays false and eventShareModel null.
		if (getArguments() != null) {
			isShare = getArguments().getBoolean("IS_SHARE_TYPE", false);
			eventShareModel = (EventShareModel) getArguments().getSerializable(
					"EventShareModel");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only resultCode is checked, not requestCode, because the result arrives forwarded from a
		// parent fragment that passes every result to all its pages.
		if (resultCode == 1005) {
			industryNames = data.getStringArrayListExtra("industryNames");
			getBusinessContactsFromDB();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_linkman_business, container,false);
		// Registered here and unregistered in onDestroyView, so events arrive only while this
		// fragment's views exist.
		EventBus.getDefault().register(this);
		// Injection must run before initData and initUI, which use the injected views.
		ViewUtils.inject(this, view);
		initData();
		initUI();
		return view;
	}
	
	/**
	 * EventBus calls this on the UI thread because of the onEventMainThread method name. Types 2
	 * and 3 rebuild the list from the app's contact list, and every other type is ignored.
	 */
	public void onEventMainThread(NotifyEvent event) {
		switch (event.getType()) {
		case 2:
		case 3:
			getBusinessContactsFromDB();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void  onResume() {
		super.onResume();	
		setUserVisibleHint(true);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The adapter is created in initUI, so a visibility hint that arrives before the views
		// exist is ignored. When visible, the cached list is shown at once and the network request
		// then refreshes it.
		if (businessContactsAdapter != null && isVisibleToUser) {
			getBusinessContactsFromDB();
			setDataToAdapter(tempShopContacts, false);
			getBusinessContactsFromNET();
		}
		
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}


	private void initUI() {
		// The header is not kept in a field; it only routes text changes. Empty text restores the
		// full list, and other text goes to filterData.
		new SearchHeaderView(mActivity, smlv_linkman_business, R.id.rl_top) {
			@Override
			public void onSearchTextChange(CharSequence s) {
				super.onSearchTextChange(s);
				if (StringUtils.isEmpty(s)) {
					setDataToAdapter(tempShopContacts, false);
				} else {
					filterData(s.toString());
				}
			}
		};
		
		
		// The adapter is given tsShopContactsGroup itself, which setDataToAdapter later clears and
		// refills.
		businessContactsAdapter = new OwnerContactsExpandableAdapter(mActivity, tsShopContactsGroup);
		smlv_linkman_business.setAdapter(businessContactsAdapter);
		sidrbar_linkman_business_sort.setTextView(tv_linkman_dialog);
		
		smlv_linkman_business.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				
				// Reads the contact stored on the row view as a tag keyed by the item layout id.
				TShopContact tShopContact = (TShopContact) v.getTag(R.layout.item_business_linkman_info);
				Intent intent = new Intent(LinkmanBusinessFragment.this.mActivity, TuLiaoShopUserDetailActivity.class);
				intent.putExtra("ShopUserContact", tShopContact);
				startActivity(intent);
				// Returning false reports the click as not consumed, so the list's default
				// child-click handling still runs.
				return false;
			}
		});


	}
	
	
	/**
	 * Last list loaded from MCLibApp; search and industry filtering always start from it, never
	 * from the shown groups.
	 */
	private List<TShopContact> tempShopContacts = new ArrayList<>();
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<TShopContact> filterDateList = new ArrayList<>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = tempShopContacts;
		} else {
			filterDateList.clear();
			for (TShopContact sortModel : tempShopContacts) {
				// Shop name, remark and real name match case-sensitively anywhere. The sort letter
				// must start with the upper-cased query, and the pinyin must contain it, so typing
				// "zh" matches pinyin "ZHANG". A null field never matches.
				if ((sortModel.getShopName() != null && sortModel.getShopName().contains(filterStr))
						|| (sortModel.getRemark() != null && sortModel.getRemark().contains(filterStr))
						|| (sortModel.getRealName() != null && sortModel.getRealName().contains(filterStr))
						|| (sortModel.getSortletter() != null && sortModel.getSortletter().startsWith(filterStr.toUpperCase())) 
						|| (sortModel.getPinyin() != null && sortModel.getPinyin().contains(filterStr.toUpperCase()))) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		setDataToAdapter(filterDateList, false);
	}

	
	/**
	 * If the app's list is null, tempShopContacts becomes null and nothing is redrawn here.
	 */
	private void getBusinessContactsFromDB() {
		tempShopContacts = MCLibApp.getInstance().getMcShopContactList();
		if (tempShopContacts != null) {
			setDataToAdapter(tempShopContacts, false);
		}
		
	}
	
	/**
	 * 设置数据到Adapter
	 * 按店铺分组，并按所选行业过滤
	 */
		
	private void setDataToAdapter(List<TShopContact> filterShopContacts, boolean expandGroup) {
		
		// A HashMap keyed by shop id gives groups in no set order; the sort further down fixes the
		// order.
		Map<String, List<TShopContact>> shopUserMap = new HashMap<String, List<TShopContact>>();
		
		if (industryNames.isEmpty()) {
			for (TShopContact contact : filterShopContacts) {

				List<TShopContact> consultingList = shopUserMap.get(contact.getShopId());
				if (ListUtils.isEmpty(consultingList)) {
					consultingList = new ArrayList<>();
				}
				consultingList.add(contact);
				shopUserMap.put(contact.getShopId(), consultingList);
			}
		} else {
			for (TShopContact contact : filterShopContacts) {
				List<TShopContact> consultingList = shopUserMap.get(contact.getShopId());
				if (ListUtils.isEmpty(consultingList)) {
					consultingList = new ArrayList<>();
				}
				
				// A contact is added once if its industry string contains any selected industry
				// name.
				for (int i =0; i< industryNames.size(); i++){
					// A substring match: with selection ["Paint"], a contact whose industry is
					// "Tile,Paint" is kept.
					if (contact.getIndustry().contains(industryNames.get(i))) {
						consultingList.add(contact);
						break;
					}
				}
				// The shop gets an entry even when this contact was filtered out, so a shop can
				// hold an empty list.
				shopUserMap.put(contact.getShopId(), consultingList);
			}
		}
		
		// Cleared and refilled rather than replaced, because this list instance was handed to the
		// adapter when it was built.
		tsShopContactsGroup.clear();
		
		for (List<TShopContact> contacts:shopUserMap.values()) {
			// 行业过滤后没有联系人的店铺不显示
			if (contacts.isEmpty()) {
				continue;
			}
			TShopContactGroup tShopContactGroupBean = new TShopContactGroup();
			
			// The group's name and sort letter come from the first contact in it, and a blank
			// letter becomes "#".
			tShopContactGroupBean.setShopName(contacts.get(0).getShopName());
			if (StringUtils.isBlank(contacts.get(0).getSortletter())) {
				tShopContactGroupBean.setSortletter("#");
			} else {
				tShopContactGroupBean.setSortletter(contacts.get(0).getSortletter());
			}
			
			tShopContactGroupBean.settShopContact(contacts);
			tsShopContactsGroup.add(tShopContactGroupBean);
		}

		// 根据a-z进行排序源数据
		Collections.sort(tsShopContactsGroup, new BusinessComparator());
		// When expandGroup is true, every group is expanded after the refresh.
		businessContactsAdapter.notifyDataSetChanged();
		if (expandGroup) {
			for (int i = 0; i < businessContactsAdapter.getGroupCount(); i++) {
				smlv_linkman_business.expandGroup(i);
			}
		}
		
	}



	List<TShopContactGroup> tsShopContactsGroup  = new ArrayList<>();
	
	/**
	 * Orders groups by the first character of their sort letter, ascending, with "#" after the
	 * other letters. For groups "B", "#" and "A" the result is A, B, #.
	 */
	private class BusinessComparator implements Comparator<TShopContactGroup> {
		@Override
		public int compare(TShopContactGroup o1, TShopContactGroup o2) {
		
			// A blank letter sorts first: with o1 blank and o2 not, Boolean.compare(false, true)
			// gives -1. Groups built here never have a blank letter, because setDataToAdapter
			// replaces it with "#".
			if (StringUtils.isBlank(o1.getSortletter()) || StringUtils.isBlank(o2.getSortletter())) {
				return Boolean.compare(StringUtils.isBlank(o2.getSortletter()), StringUtils.isBlank(o1.getSortletter()));
			} else if (o1.getSortletter().charAt(0) > o2.getSortletter().charAt(0)) {
				if (o1.getSortletter().charAt(0) == '#'	|| o2.getSortletter().charAt(0) == '#') {
					return -1;
				} else {
					return 1;
				}
			} else if (o1.getSortletter().charAt(0) < o2.getSortletter().charAt(0)) {
				if (o1.getSortletter().charAt(0) == '#' || o2.getSortletter().charAt(0) == '#') {
					return 1;
				} else {
					return -1;
				}
			} else {
				// Equal first characters compare as equal, whatever the rest of the letter string.
				return 0;
			}
		}
	}
	

	/**
	 * The response does not update the list here; the success handler below rebuilds it from
	 * MCLibApp's contact list instead.
	 */
	private void getBusinessContactsFromNET() {
		tuLiaoAction.sendGetBussinssContactsRequest(
				MainParams.getName());
	}
	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
		// Only request type 5079 causes a reload from the app's list; other successful requests
		// change nothing here.
		case 5079:
			getBusinessContactsFromDB();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
	}
	
	@Override
	public void httpFailedHandler(String msg, int requestType, int errorCode) {
		super.httpFailedHandler(msg, requestType, errorCode);
	}


	@Override
	@OnClick({R.id.iv_business_sort_contacts })
	public void onClick(View v) {
		Intent intent  = new Intent(mActivity, TuLiaoBusinessContactsSortActivity.class);
		// The current selection is sent so the picker can show what is already chosen.
		intent.putStringArrayListExtra("industryNames", (ArrayList<String>) industryNames);
		// 支持库19.1不把结果交给嵌套的页面：经顶层的页面发出，由各层转回本页
		Fragment top = this;
		while (top.getParentFragment() != null) {
			top = top.getParentFragment();
		}
		// Request code 1 is never checked; the result comes back to the top fragment, and
		// LinkmanFragment's onActivityResult forwards it down to this page.
		top.startActivityForResult(intent, 1);
	}

}
