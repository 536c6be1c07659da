/*
 * Shows the recent-conversations screen: a fixed building-group row, a fixed service row, and a
 * swipeable list of one-to-one chats read from the local recent-contact DAO. getContactsFromDB
 * re-reads the database and redraws. It runs when the fragment becomes visible, on resume, and on
 * certain EventBus events. Swipe item 0 opens a confirmation dialog; confirming calls slideUser,
 * which sends a relationship request through tuLiaoAction. The reply arrives in
 * httpSuccessHandler, which calls processSlideUserSuccess. The userName and relationship fields
 * carry the request's target between those calls. Swipe item 1 deletes a row locally, and tapping
 * a row clears its unread count before opening the chat.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.MessageRefreshEvent;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.THXMessage.MsgSource;
import cc.mc.lib.model.tuliao.THXMessage.MsgStatus;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TUserContact.Relationship;
import cc.mc.lib.model.tuliao.TUserContact.UserType;
import cc.mc.lib.model.user.UserBasicInfo.BuildingStatus;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.UpdateUserRelationshipResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.listener.InitUnReader;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.activity.tuliao.group.TuLiaoGroupListActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemGetViewListener;
import com.baoyz.swipemenulistview.SwipeMenuView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentlyFragment extends BaseFragment {
	private static final int RECENT_CONTACTS_SIZE = 10;// 最近联系人数目
	private static final String TAG = "RecentlyFragment";
	@ViewInject(R.id.lv_tuliao_recently_list)
	SwipeMenuListView mListView;
	@ViewInject(R.id.tv_recent_contact_time)
	TextView tvRecentContactTime;

	@ViewInject(R.id.tv_recent_building_group_name)
	TextView tv_recent_group_name;

	@ViewInject(R.id.tv_recent_service_name)
	TextView tv_recent_service_name;
	@ViewInject(R.id.tv_recent_building_group_message)
	TextView tv_recent_group_message;
	@ViewInject(R.id.tv_recent_service_message)
	TextView tv_recent_service_message;

	@ViewInject(R.id.tv_recent_building_group_unread)
	TextView tv_recent_group_unread;

	@ViewInject(R.id.tv_recent_service_unread)
	TextView tv_recent_service_unread;

	@ViewInject(R.id.ll_recent_building_group)
	LinearLayout ll_recent_building_group;

	@ViewInject(R.id.iv_recent_building_group_icon)
	ImageView iv_recent_group_icon;

	@ViewInject(R.id.ll_recent_service)
	LinearLayout ll_recent_service;

	@ViewInject(R.id.iv_recent_service_icon)
	ImageView iv_recent_service_icon;

	/**
	 * Backing list shared by the adapter, the swipe listeners and the click handler; list
	 * positions index into it, and getContactsFromDB refills it in place so the adapter keeps the
	 * same reference.
	 */
	private List<TRecentContact> recentContacts = new ArrayList<TRecentContact>();
	private RecentContactsAdapter mRecentContactsAdapter;
	/**
	 * Recent-contact row whose id is the current group id, or null when none is stored; the
	 * building-group click resets unread only when it is non-null.
	 */
	private TRecentContact buildingContact;
	private TRecentContact serviceContact;
	/**
	 * Set from outside through setInitUnReader; it must be set before a row is deleted, because
	 * the delete handler calls it directly.
	 */
	private InitUnReader initUnReader;

	public void setInitUnReader(InitUnReader initUnReader) {
		this.initUnReader = initUnReader;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action is built with this fragment as its callback, so server replies come back
		// through the http*Handler methods below.
		tuLiaoAction = new TuLiaoAction(mActivity, this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The adapter exists only after onCreateView has run initView; this call can arrive before
		// the views are injected, so the reload waits until then.
		if (isVisibleToUser) {
			if (mRecentContactsAdapter != null) {
				getContactsFromDB();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recently, container,
				false);
		initView(view);
		// The fragment stays registered until onDestroy, but onCreateView can run again for the
		// same instance, and EventBus refuses a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	public void onEventMainThread(NotifyEvent event) {
		// Only event types 0, 3 and 4 trigger a reload; all other types are ignored.
		switch (event.getType()) {
		case 0:
			getContactsFromDB();
			break;
		case 3:
			getContactsFromDB();
			break;
		case 4:
			getContactsFromDB();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(MessageRefreshEvent event) {
		// Only refresh events that carry the PROGRESSING status reload the list.
		if (event.getMsgStatus() == MsgStatus.PROGRESSING) {
			getContactsFromDB();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming goes through setUserVisibleHint, so the reload passes the same adapter check.
		setUserVisibleHint(true);
	}

	private void initView(View view) {
		ViewUtils.inject(this, view);

		// The building row is shown only when the building status equals SUCCESS and a group name
		// is stored; otherwise it is hidden entirely.
		if (MainParams.getBuildingStatus() != BuildingStatus.SUCCESS
				.intValue()
				|| TextUtils.isEmpty(MainParams.getGroupName())) {
			ll_recent_building_group.setVisibility(View.GONE);
		} else {
			ll_recent_building_group.setVisibility(View.VISIBLE);
			tv_recent_group_name.setText(MainParams.getGroupName());
		}
		mRecentContactsAdapter = new RecentContactsAdapter();
		mListView.setAdapter(mRecentContactsAdapter);

		// Items are added shielding first, then delete, so index 0 is shield and index 1 is
		// delete; the click switch and getMenuItem(0) below depend on this order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity()
						.getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				openItem.setPadding(ScreenUtils.dpToPxInt(mActivity, 20));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				SwipeMenuItem shielding = new SwipeMenuItem(getActivity()
						.getApplicationContext());
				shielding.setBackground(new ColorDrawable(Color.rgb(191, 191,
						191)));
				shielding.setPadding(ScreenUtils.dpToPxInt(mActivity, 20));
				shielding.setTitle("屏蔽");
				shielding.setTitleSize(18);
				shielding.setTitleColor(Color.WHITE);

				menu.addMenuItem(shielding);
				menu.addMenuItem(openItem);
			}
		};
		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Records the row that was swiped; processSlideUserSuccess finds the contact by
				// user name when the server answers.
				itemPosition = position;
				// Index 0 reads the row's name, type and current shield state for the dialog;
				// index 1 deletes the row.
				switch (index) {
				case 0:
					String username = recentContacts.get(position)
							.getUserName();
					int userType = recentContacts.get(position).getUserType();
					int shielded = recentContacts.get(position).getShielded();
					btnShieldUser(username, userType, shielded);
					break;
				case 1:
					// The database row is deleted first, then the in-memory entry, and then the
					// list redraws; initUnReader then recomputes the unread total without this
					// row.
					HxDao.getInstance().getRecentContactDao()
							.delete(recentContacts.get(position));
					recentContacts.remove(position);
					mRecentContactsAdapter.notifyDataSetChanged();
					initUnReader.initUnReadMesg();
					break;
				}
				return false;
			}
		});
		mListView.setOnMenuItemGetViewListener(new OnMenuItemGetViewListener() {

			@Override
			public void onMenuItemGetView(SwipeMenuView swipeMenuView,
					int position) {
				// Runs whenever a menu view is bound to a row; the first item is retitled from
				// that row's shield state, so a recycled menu view does not keep the previous
				// row's title.
				SwipeMenu menu = swipeMenuView.getmMenu();
				SwipeMenuItem swipeMenuItem = menu.getMenuItem(0);
				if (recentContacts.get(position).getShielded() == Relationship.SHIELDED
						.intValue()) {// 被屏蔽
					swipeMenuItem.setTitle("取消屏蔽");
				} else {
					swipeMenuItem.setTitle("屏蔽");
				}
				menu.setMenuItem(swipeMenuItem, 0);
				swipeMenuView.updateItem();
			}
		});
	}

	/**
	 * Kept in a field so that both button listeners can dismiss the dialog that is currently
	 * showing.
	 */
	protected SweetAlertDialog dialog;
	private TuLiaoAction tuLiaoAction;
	/**
	 * Target user name of the pending relationship request; processSlideUserSuccess matches rows
	 * against it, and a second request sent before the first reply replaces it.
	 */
	private String userName;
	/**
	 * New relationship of the pending request, passed to processSlideUserSuccess when the server
	 * reports success.
	 */
	private Relationship relationship;
	private int itemPosition;
	protected int relationShip;

	// 屏蔽好友，取消屏蔽好友
	public void btnShieldUser(String userName, int userType, int shielded) {
		String title;
		String content;
		final Relationship relationship;
		// The requested state is the opposite of the current one: a SHIELDED contact asks for
		// NORMAL, and any other value asks for SHIELDED; the dialog text follows the same choice.
		if (Relationship.enumValue(shielded) == Relationship.SHIELDED) {
			title = "确定取消屏蔽?";
			content = "取消屏蔽后可以接收到该好友的消息！";
			relationship = Relationship.NORMAL;
		} else {
			title = "确定屏蔽该好友?";
			content = "屏蔽后将接收不到该好友的消息！";
			relationship = Relationship.SHIELDED;
		}

		// Confirm dismisses the dialog and then sends the request; cancel only dismisses, so
		// nothing changes.
		dialog = new SweetAlertDialog(mActivity,
				SweetAlertDialog.WARNING_TYPE).setTitleText(title)
				.setContentText(content)
				.setConfirmText("确定")
				.setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
						slideUser(relationship, userName, userType);
					}
				})
				.setCancelText("取消")
				.setCancelClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
					}
				});
		dialog.show();
	}

	protected void slideUser(Relationship relationship, String userName,
			int userType) {
		// Stored before sending so that the reply handler knows which row to update and with which
		// value.
		this.userName = userName;
		this.relationship = relationship;
		// The loading indicator shown here is hidden again by each of the three http handlers for
		// this request type.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		tuLiaoAction.sendUpdateUserRelationshipRequest(MainParams.getName(),
				MainParams.getHXUserType(), userName, userType, "", "",
				relationship.intValue(), true);
	}

	@OnItemClick(R.id.lv_tuliao_recently_list)
	public void lvOnItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The unread count is cleared in memory, redrawn and saved before the chat opens, so the
		// badge is already gone when the user returns.
		TRecentContact recentContact = recentContacts.get(position);
		recentContact.setUnReadCount(0);
		mRecentContactsAdapter.notifyDataSetChanged();
		HxDao.getInstance().getRecentContactDao().update(recentContact);
		UserChatExtra chatExtra = new UserChatExtra(recentContact);
		UIHelper.toChatPage(mActivity, chatExtra);
	}

	@OnClick({ R.id.ll_secretary, R.id.ll_recent_building_group,
			R.id.ll_recent_service, R.id.ll_recent_group })
	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.ll_recent_back:
			fragmentListener.onHomeFragmentItemClick(9000);
			break;
		case R.id.ll_secretary: {
			UIHelper.toMsgSecretary(mActivity, null);
			break;
		}
		case R.id.ll_recent_group: {
			// The group-unread flag is cleared before the group list opens.
			MainParams.setUnreadGroupMsg(false);
			Intent intent = new Intent(getActivity(),
					TuLiaoGroupListActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.ll_recent_building_group: {
			// When viewing is blocked, a toast names the group and the handler returns without
			// opening the chat.
			if (!MainParams.canViewInGroup()) {
				Toaster.showShortToast("您已被禁止进入" + MainParams.getGroupName()
						+ ",请联系客服");
				return;
			}
			// The group chat extra is assembled from MainParams, with the group id as the chat
			// name, and the speak permission is carried along.
			UserChatExtra chatExtra = new UserChatExtra();
			chatExtra.setChatToAvatorUrl(MainParams.getGroupUrl());
			chatExtra.setChatToName(MainParams.getGroupId());
			chatExtra.setChatToNickName(MainParams.getGroupName());
			chatExtra.setChatType(MsgSource.GROUP.intValue());
			chatExtra.setCanSpeak(MainParams.canSpeakInGroup());// 是否可以发言
			Intent intent = new Intent(getActivity(), TuLiaoChatActivity.class);
			intent.putExtra("UserChatExtra", chatExtra);
			// Unread is reset only when a stored row exists for the group.
			if (buildingContact != null) {
				buildingContact.setUnReadCount(0);
				tv_recent_group_unread.setVisibility(View.GONE);
				HxDao.getInstance().getRecentContactDao()
						.update(buildingContact);
			}
			startActivity(intent);
		}
			break;
		case R.id.ll_recent_service: {
			// The extra is built from serviceContact as it stands; its unread reset and database
			// update happen only when it is non-null.
			UserChatExtra userChatExtra = new UserChatExtra(serviceContact);
			Intent chatIntent = new Intent(getActivity(),
					TuLiaoChatActivity.class);
			chatIntent.putExtra("UserChatExtra",
					userChatExtra);
			if (serviceContact != null) {
				serviceContact.setUnReadCount(0);
				tv_recent_service_unread.setVisibility(View.GONE);
				HxDao.getInstance().getRecentContactDao()
						.update(serviceContact);
			}
			startActivity(chatIntent);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 获得本地会话
	 */
	private void getContactsFromDB() {
		// Looked up by primary key, which is the current group id.
		buildingContact = HxDao
				.getInstance()
				.getRecentContactDao()
				.queryForId(MainParams.getGroupId());
		if (buildingContact != null) {
			// The preview and time are filled only when the stored message is non-empty; otherwise
			// both are blanked.
			if (!TextUtils.isEmpty(buildingContact.getMsgContent())) {
				tv_recent_group_message.setVisibility(View.VISIBLE);
				tv_recent_group_message
						.setText(buildingContact.getMsgContent());
				tvRecentContactTime.setText(TimeUtil
						.getRecentContactTime(buildingContact
								.getMsgTimeMillis()));
			} else {
				tvRecentContactTime.setText("");
				tv_recent_group_message.setText("");
			}
			// The badge shows for any non-zero count and is capped at "99+": for example, 150
			// shows "99+" and 99 shows "99".
			if (buildingContact.getUnReadCount() != 0) {
				tv_recent_group_unread.setVisibility(View.VISIBLE);
				tv_recent_group_unread
						.setText(buildingContact.getUnReadCount() > 99 ? "99+"
								: ("" + buildingContact.getUnReadCount()));
			} else {
				tv_recent_group_unread.setVisibility(View.GONE);
			}
		} else {
			tv_recent_group_message.setText("");
			tvRecentContactTime.setText("");
		}

		// Only one-to-one rows whose user_type is 1, 2 or 4 are selected, newest first by
		// msg_time_mills; on SQLException the empty list is kept, so the list is cleared.
		List<TRecentContact> contacts = new ArrayList<TRecentContact>();
		try {
			contacts = HxDao
					.getInstance()
					.getRecentContactDao()
					.queryBuilder()
					.orderBy("msg_time_mills", false)
					.where()
					.eq("chat_type",
							MsgSource.USER.intValue())
					.and()
					.in("user_type", 1, 2, 4)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Cleared before refilling so that deleted or filtered rows disappear; the redraw happens
		// only when the query returned a list.
		recentContacts.clear();
		if (contacts != null) {
			recentContacts.addAll(contacts);
			mRecentContactsAdapter.notifyDataSetChanged();
		}
	}

	// 会话列表Adapter
	class RecentContactsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recentContacts.size();
		}

		@Override
		public Object getItem(int position) {
			return recentContacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new layout is inflated only when no view is offered, and its
			// holder is stored in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.lv_item_tuliao_recently_last, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UILController.displayImage(recentContacts.get(position)
					.getUserAvatorUrl(), holder.iv_recent_contact_avator);
			// The shop icon shows only for rows whose type equals SHOP_USER.
			if (recentContacts.get(position).getUserType() == UserType.SHOP_USER
					.intValue()) {// 商家
				holder.ivShopUserIcon.setVisibility(View.VISIBLE);
			} else {
				holder.ivShopUserIcon.setVisibility(View.GONE);
			}
			// 屏蔽标志
			if (recentContacts.get(position).getShielded() == Relationship.SHIELDED
					.intValue()) {// 被屏蔽
				holder.ivRecentHeadShidlded.setVisibility(View.VISIBLE);
			} else {
				holder.ivRecentHeadShidlded.setVisibility(View.GONE);
			}
			holder.tv_recent_contact_name.setText(recentContacts.get(position)
					.getUserNickName());
			holder.tv_recent_contact_content.setText(recentContacts
					.get(position).getMsgContent());
			holder.tv_recent_contact_time.setText(TimeUtil
					.getRecentContactTime(recentContacts.get(position)
							.getMsgTimeMillis()));

			// 拿未读记录
			int num = recentContacts.get(position).getUnReadCount();
			// The wide badge background is used from 10 upward, and the text caps at "99+" from
			// 100. For example, 9 shows "9" on the short background, 42 shows "42" on the wide
			// one, 120 shows "99+" on the wide one, and 0 hides the badge.
			if (num >= 10) {
				holder.tv_recent_contact_unread
						.setBackgroundResource(R.drawable.tuliao_newfriend_long_num);
			} else {
				holder.tv_recent_contact_unread
						.setBackgroundResource(R.drawable.tuliao_newfriend_num);
			}
			if (num > 0) {
				holder.tv_recent_contact_unread.setVisibility(View.VISIBLE);
				if (num >= 100) {
					holder.tv_recent_contact_unread.setText("99+");
				} else {
					holder.tv_recent_contact_unread.setText(("" + num));
				}
			} else {
				holder.tv_recent_contact_unread.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's views, injected once when the row layout is inflated and reused whenever the
	 * row view is recycled.
	 */
	static class ViewHolder {
		@ViewInject(R.id.iv_recent_contact_avator)
		ImageView iv_recent_contact_avator;
		@ViewInject(R.id.iv_recent_head_shielded)
		ImageView ivRecentHeadShidlded;
		@ViewInject(R.id.tv_recent_contact_name)
		TextView tv_recent_contact_name;
		@ViewInject(R.id.tv_recent_contact_content)
		TextView tv_recent_contact_content;
		@ViewInject(R.id.tv_recent_contact_time)
		TextView tv_recent_contact_time;
		@ViewInject(R.id.tv_recent_contact_unread)
		TextView tv_recent_contact_unread;
		@ViewInject(R.id.iv_shop_user_icon)
		ImageView ivShopUserIcon;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		// Only request type 5082 is handled here; its response is read as an
		// UpdateUserRelationshipResponse.
		switch (requestType) {
		case 5082:
			UpdateUserRelationshipResponse updateUserRelationshipResponse = (UpdateUserRelationshipResponse) request
					.getResponse(requestType);
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			// On a successful body, the stored relationship is applied to the matching row;
			// otherwise a toast is shown and no row changes.
			if (updateUserRelationshipResponse.getBody().isSuccess()) {
				processSlideUserSuccess(relationship);
			} else {
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				Toaster.showShortToast("屏蔽失败，请重试");
			}
			break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		// A server error status hides the loading indicator and shows the failure toast; no row
		// changes.
		switch (requestType) {
		case 5082:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast("屏蔽失败，请重试");
			break;
		}
	}

	@Override
	public void httpFailedHandler(String errorMsg, int requestType,
			int errorCode) {
		super.httpFailedHandler(errorMsg, requestType, errorCode);
		// A transport failure is handled the same way as an error status: the indicator is hidden,
		// a toast is shown, and no row changes.
		switch (requestType) {
		case 5082:
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			Toaster.showShortToast("屏蔽失败，请重试");
			break;
		}
	}

	/**
	 * Writes the new relationship value to the row of the requested user name, saves it and
	 * redraws. The shield mark and the swipe menu title then follow the new state.
	 */
	protected void processSlideUserSuccess(Relationship relationship) {
		relationShip = relationship.intValue();
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		TRecentContact recentContact = null;
		// The list may have been reloaded by events between request and reply, so the row is found
		// by name rather than by position.
		for (TRecentContact contact : recentContacts) {
			if (TextUtils.equals(contact.getUserName(), userName)) {
				recentContact = contact;
				break;
			}
		}
		// When no row matches, for example because it was deleted meanwhile, nothing is saved and
		// only the redraw runs.
		if (recentContact != null) {
			recentContact.setShielded(relationShip);
			HxDao.getInstance().getRecentContactDao().update(recentContact);
		}
		// The redraw updates the shield mark, and the menu title follows when its view is next
		// bound.
		mRecentContactsAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getName() {
		// Returns the TAG constant as this fragment's name.
		return TAG;
	}
}
