package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.MessageRefreshEvent;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.GetGroupsResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's groups. Cached rows from the local group table show first, then the server list
 * replaces them. Later events reload from the table.
 */
public class TuLiaoGroupListActivity extends TitleBarActivity {

	private static final String TAG = "GroupListActivity";

	@ViewInject(R.id.lv_group_list)
	ListView lv_group_list;

	private GroupListAdapter adapter;

	/**
	 * 图聊
	 */
	private TuLiaoAction tuLiaoAction;

	private List<Group> mGroupList = new ArrayList<>();

	@Override
	protected void initData() {
		super.initData();
		tuLiaoAction = new TuLiaoAction(mActivity, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new GroupListAdapter();
		lv_group_list.setAdapter(adapter);

		// The local load runs first so cached groups appear at once. The server result arriving in
		// httpSuccessHandler then replaces them.
		getGroupListDB();
		getGroupListNET();
		// Registered after both loads start. The matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(NotifyEvent event) {
		switch (event.getType()) {
			// Only event type 0 triggers a reload; other types are ignored.
			case 0:
				getGroupListDB();
				break;
		}
	}

	public void onEventMainThread(MessageRefreshEvent event) {
		// Only PROGRESSING messages cause a reload from the table.
		if (event.getMsgStatus() == THXMessage.MsgStatus.PROGRESSING) {
			getGroupListDB();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar()
				.setLeftIconResource(R.drawable.titlebar_back_red2)
				.setTitleColor(R.color.title_color2)
				.setTitleBarBackgroundResource(android.R.color.white)
				.setTitle("群组");
	}

	@OnItemClick(R.id.lv_group_list)
	public void lvOnItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The unread count is cleared and saved before the access check, so it resets even when
		// entry is refused.
		mGroupList.get(position).setUnReadCount(0);
		adapter.notifyDataSetChanged();
		HxDao.getInstance().getGroupDao().update(mGroupList.get(position));

		// Groups that refuse history viewing get a toast and no chat screen.
		if (!mGroupList.get(position).isCanViewHistory()) {
			Toaster.showShortToast("您已被禁止进入" + MainParams.getGroupName() + ",请联系客服");
		} else {
			Intent startTuLiaoChatIntent = new Intent(mActivity, TuLiaoChatActivity.class);
			UserChatExtra chatExtra = new UserChatExtra(mGroupList.get(position));
			startTuLiaoChatIntent.putExtra("UserChatExtra", chatExtra);
			startActivity(startTuLiaoChatIntent);
		}

	}

	//获取本地群组列表数据
	private void getGroupListDB() {
		// The list is refilled in place because the adapter reads mGroupList on every call.
		mGroupList.clear();
		mGroupList.addAll(HxDao.getInstance().getGroupDao()
				.queryForAll());
		adapter.notifyDataSetChanged();
	}

	//获取网络群组列表数据
	private void getGroupListNET() {
		EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {

			@Override
			public void onSuccess(List<EMGroup> value) {

			}

			@Override
			public void onError(int error, String msg) {

			}

		});
		// The loading dialog opened here is closed for requestType 5074, in both the success and
		// the error handler.
		UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		tuLiaoAction.sendGetGroupRequest(MainParams.getName());
	}


	@Override
	public void httpSuccessHandler(BaseAction request, int requestType) {
		super.httpSuccessHandler(request, requestType);
		switch (requestType) {
			case 5074:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

				GetGroupsResponse getGroupsResponse = (GetGroupsResponse) request.getResponse(requestType);
				// With a null group list the dialog still closes, but the table and the shown list
				// stay unchanged.
				if (getGroupsResponse.getBody().getGroups() != null) {
					List<Group> groups = getGroupsResponse.getBody().getGroups();
					// Old rows are deleted first, so groups missing from the server reply also
					// vanish locally.
					HxDao.getInstance().getGroupDao().delete(mGroupList);
					// Server groups carry no local last message, time or unread count, so these
					// are copied from the cached group with the same id. For example, cached A (3
					// unread) and C with server reply A, B give A (3 unread), B (0), and C is
					// dropped.
					for (int i = 0; i < groups.size(); i++) {
						for (int j = 0; j < mGroupList.size(); j++) {
							// equals is called on the server's group id, so every returned group
							// needs a non-null id.
							if (groups.get(i).getGroupId().equals(mGroupList.get(j).getGroupId())) {
								groups.get(i).setMsgContent(mGroupList.get(j).getMsgContent());
								groups.get(i).setMsgTimeMillis(mGroupList.get(j).getMsgTimeMillis());
								groups.get(i).setUnReadCount(mGroupList.get(j).getUnReadCount());
							}
						}
						HxDao.getInstance().getGroupDao()
								.createOrUpdate(groups.get(i));
					}
					// mGroupList is cleared only here, because the merge loop above still reads
					// the cached values from it.
					mGroupList.clear();
					mGroupList.addAll(groups);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
		super.httpErrorHandler(responseStatus, requestType);
		switch (requestType) {
			case 5074:
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
				break;
		}
	}


	static class ViewHolder {

		@ViewInject(R.id.iv_recent_contact_avator)
		ImageView iv_recent_contact_avator;

		@ViewInject(R.id.tv_recent_contact_name)
		TextView tv_recent_contact_name;

		@ViewInject(R.id.tv_recent_contact_content)
		TextView tv_recent_contact_content;

		@ViewInject(R.id.tv_recent_contact_time)
		TextView tv_recent_contact_time;

		@ViewInject(R.id.tv_recent_contact_unread)
		TextView tv_recent_contact_unread;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}

	}

	private class GroupListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity, R.layout.lv_item_tuliao_recently_last, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 图像
			UILController.displayImage(mGroupList.get(position).getAvatorUrl(), holder.iv_recent_contact_avator);
			holder.tv_recent_contact_name.setText(mGroupList.get(position).getName());
			// 最后一条消息
			if (!TextUtils.isEmpty(mGroupList.get(position).getMsgContent())) {
				holder.tv_recent_contact_content.setVisibility(View.VISIBLE);
				holder.tv_recent_contact_content.setText(mGroupList.get(position).getMsgContent());
				// The time is only set when there is message content to show.
				holder.tv_recent_contact_time.setText(TimeUtil.getRecentContactTime(mGroupList.get(position).getMsgTimeMillis()));
			} else {
				holder.tv_recent_contact_content.setVisibility(View.GONE);
			}
			if (mGroupList.get(position).getUnReadCount() > 0) {
				holder.tv_recent_contact_unread.setVisibility(View.VISIBLE);
				// Counts of 100 and above show as "99+". For example, 99 shows "99" and 100 shows
				// "99+".
				if (mGroupList.get(position).getUnReadCount() >= 100) {
					holder.tv_recent_contact_unread.setText("99+");
				} else {
					holder.tv_recent_contact_unread.setText(mGroupList.get(position).getUnReadCount() + "");
				}
			} else {
				holder.tv_recent_contact_unread.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_group_list;
	}

	@Override
	protected String getName() {
		return TAG;
	}


}
