/*
 * Base screen for group member lists, with multi-select and a bottom action that grants one
 * permission to the selected members. initData reads the Group from the "Group" extra and gives
 * each member a sort key: one pinyin initial per character of its display name. setView copies the
 * members into filterSaveGroupUsers and binds the adapter, which reads groupUsers directly.
 * selectNum counts selections; row taps, select-box taps, selectAll and grant replies keep it in
 * step, and updateBottomActionViews shows it. Grants go out one request at a time from grantQueue,
 * and onGrantReply sends the next request.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.utils.CharacterParser;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.utils.StringUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.ui.widget.SideBar;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 群组成员列表公共基类
 */
public abstract class TuliaoBaseMemberListActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

	protected ImageView ivAllSelect;

	protected TextView tvSelectNum;

	protected TextView tvGroupMemberAction;

	protected SwipeMenuListView smlvGroupMember;

	protected RelativeLayout rlBottomAction;

	/**
	 * Gates selection: when false, rows hide the select box and onItemClick does nothing.
	 */
	protected boolean isEditStatus;

	/**
	 * Number of members whose isSelect is true; compared with groupUsers.size() to show the
	 * all-select box as checked and to decide what a tap on it does.
	 */
	protected int selectNum;

	protected SideBar sideBar;

	protected TextView dialog;

	protected PinyinComparator pinyinComparator;

	protected Group groupInfo;

	protected List<Group.GroupUser> groupUsers;

	/**
	 * Copy of groupUsers made by sortUserList(true); the adapter reads groupUsers, not this list.
	 */
	protected List<Group.GroupUser> filterSaveGroupUsers;

	protected GroupMemberAdapter groupMemberAdapter;

	protected TuLiaoAction tuLiaoAction;

	/* Selected members still to be granted; one request at a time, so each reply is the first one's. */
	private List<Group.GroupUser> grantQueue = new ArrayList<>();

	/**
	 * Which flag the current batch grants (true for speech, false for history viewing); read by
	 * both sendGrant and onGrantReply.
	 */
	private boolean grantSpeak;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tuliao_group_member_list;
	}

	@Override
	protected void initData() {
		super.initData();

		filterSaveGroupUsers = new ArrayList<>();
		tuLiaoAction = new TuLiaoAction(mActivity, this);
		groupMemberAdapter = new GroupMemberAdapter();
		pinyinComparator = new PinyinComparator();

		groupInfo = (Group) getIntent().getSerializableExtra("Group");
		groupUsers = groupInfo.getGroupUserList();

		for (Group.GroupUser groupUser : groupUsers) {
			// The display name falls back from remark to nickname to user name; it stays empty
			// when all three are blank, which leads to the "#" key below.
			String name = "";
			if (StringUtils.isNotBlank(groupUser.getRemark())) {
				name = groupUser.getRemark();
			} else if (StringUtils.isNotBlank(groupUser.getNickName())) {
				name = groupUser.getNickName();
			} else if (StringUtils.isNotBlank(groupUser.getUserName())) {
				name = groupUser.getUserName();
			}
			StringBuilder sortletterBuilder = new StringBuilder();
			// Builds one letter per character, so a three-character name gives a three-letter key,
			// each letter being the upper-cased first letter of CharacterParser's spelling.
			for (int j = 0; j < name.length(); j++) {
				sortletterBuilder.append(CharacterParser.getInstance().getSelling(name.substring(j, j + 1))
						.toUpperCase().substring(0, 1));
			}
			// A key whose first letter is not A–Z, or an empty key, becomes "#", so all such
			// members share one section.
			if (!TextUtils.isEmpty(sortletterBuilder) && sortletterBuilder.toString().substring(0, 1).matches("[A-Z]")) {
				groupUser.setSortletter(sortletterBuilder.toString());
			} else {
				groupUser.setSortletter("#");
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		ivAllSelect = (ImageView) findViewById(R.id.iv_all_select);
		tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
		tvGroupMemberAction = (TextView) findViewById(R.id.tv_group_member_action);
		smlvGroupMember = (SwipeMenuListView) findViewById(R.id.smlv_group_member);
		sideBar = (SideBar) findViewById(R.id.sidrbar_group_member_sort);
		dialog = (TextView) findViewById(R.id.tv_group_member_dialog);
		rlBottomAction = (RelativeLayout) findViewById(R.id.rl_bottom_action);
	}

	@Override
	protected void setView() {
		super.setView();
		// Copies groupUsers into filterSaveGroupUsers before the adapter is bound; groupUsers
		// keeps the order it arrived in.
		sortUserList(true);
		smlvGroupMember.setSwipChildId(1);
		smlvGroupMember.setAdapter(groupMemberAdapter);
		sideBar.setTextView(dialog);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ivAllSelect.setOnClickListener(this);
		tvGroupMemberAction.setOnClickListener(this);
		smlvGroupMember.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	protected void sortUserList(boolean isClear) {
		if (isClear) {
			filterSaveGroupUsers.clear();
			filterSaveGroupUsers.addAll(groupUsers);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_all_select:
				// A tap clears everything when all members are selected and selects all otherwise;
				// with no members, 0 equals size 0, so it clears.
				if (selectNum == groupUsers.size()) {
					selectAll(false);
				} else {
					selectAll(true);
				}
				break;
			case R.id.tv_group_member_action:
				grantSelected(isGrantSpeak());
				break;
		}
	}

	/** True when the bottom action grants speech, false when it grants history viewing. */
	protected abstract boolean isGrantSpeak();

	/** Grants the permission to every selected member, keeping their other flags. */
	private void grantSelected(boolean speak) {
		grantSpeak = speak;
		grantQueue.clear();
		// The queue is rebuilt from the current selections, in list order.
		for (Group.GroupUser groupUser : groupUsers) {
			if (groupUser.isSelect()) {
				grantQueue.add(groupUser);
			}
		}
		// With nothing selected, no dialog is shown and no request is sent.
		if (!grantQueue.isEmpty()) {
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
			sendGrant();
		}
	}

	private void sendGrant() {
		Group.GroupUser groupUser = grantQueue.get(0);
		// Only the flag being granted is forced true; the other keeps the member's current value.
		// For example, granting speech to a member with history off sends speak true and view
		// history false.
		tuLiaoAction.sendUpdateGroupUserPermissionRequest(groupInfo.getGroupId(), groupUser.getUserName(),
				groupUser.getUserType(), grantSpeak || groupUser.isCanSpeak(), false, !grantSpeak || groupUser.isCanViewHistory());
	}

	/**
	 * Takes a 5076 reply. Returns false when no grant is under way, so the reply is the caller's
	 * own. A failure stops the remaining grants.
	 */
	protected boolean onGrantReply(boolean success) {
		if (grantQueue.isEmpty()) {
			return false;
		}
		// Only the head of the queue was requested, so this reply belongs to it.
		Group.GroupUser groupUser = grantQueue.remove(0);
		// On success the local flags follow the request: the member gets the flag, is deselected
		// and leaves selectNum, and if others remain the next one is sent while the dialog stays
		// up.
		if (success) {
			if (grantSpeak) {
				groupUser.setCanSpeak(true);
			} else {
				groupUser.setCanViewHistory(true);
			}
			groupUser.setIsSelect(false);
			selectNum--;
			if (!grantQueue.isEmpty()) {
				sendGrant();
				return true;
			}
		}
		// Reached after the last success or after any failure. On failure, the failed member and
		// those after it stay selected and unchanged, while earlier members keep their grants.
		grantQueue.clear();
		UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		updateBottomActionViews();
		onGranted();
		Toaster.showShortToast(success ? "操作成功" : "操作失败");
		return true;
	}

	/** Shows the members' new permissions once the grants are done. */
	protected void onGranted() {
		groupMemberAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take list positions, so their count is subtracted to get the adapter index.
		int finalPosition = position - smlvGroupMember.getHeaderViewsCount();
		final Group.GroupUser groupUser = groupMemberAdapter.getItem(finalPosition);
		if (isEditStatus) {
			// The select flag and selectNum change together so that the count keeps matching the
			// flags.
			groupUser.setIsSelect(!groupUser.isSelect());
			groupMemberAdapter.notifyDataSetChanged();
			if (groupUser.isSelect()) {
				selectNum++;
			} else {
				selectNum--;
			}
			updateBottomActionViews();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The letter's char code is the section index (for example "B" gives 66); -1 means no
		// member starts with that letter, so the list stays put.
		int position = groupMemberAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			smlvGroupMember.setSelection(position);
		}
	}

	/**
	 * Orders by the first sort letter only, with "#" (char 35) after every letter. For example,
	 * 'A' vs '#' gives -1 and '#' vs 'B' gives 1. A blank key goes before any letter.
	 */
	private class PinyinComparator implements Comparator<Group.GroupUser> {

		@Override
		public int compare(Group.GroupUser o1, Group.GroupUser o2) {
			if (cc.mc.mcf.util.StringUtils.isBlank(o1.getSortletter()) || cc.mc.mcf.util.StringUtils.isBlank(o2.getSortletter())) {
				return Boolean.compare(cc.mc.mcf.util.StringUtils.isBlank(o2.getSortletter()), cc.mc.mcf.util.StringUtils.isBlank(o1.getSortletter()));
			} else {
				if (o1.getSortletter().charAt(0) > o2.getSortletter().charAt(0)) {
					return (o1.getSortletter().charAt(0) == 35 || o2.getSortletter().charAt(0) == 35) ? -1 : 1;
				} else if (o1.getSortletter().charAt(0) < o2.getSortletter().charAt(0)) {
					return (o1.getSortletter().charAt(0) == 35 || o2.getSortletter().charAt(0) == 35) ? 1 : -1;
				} else {
					return 0;
				}
			}
		}
	}

	/**
	 * Adapter over groupUsers itself. Each row shows an avatar, the display name, a letter header
	 * at the start of each run of equal first letters, and the select box in edit mode.
	 */
	class GroupMemberAdapter extends BaseAdapter implements SectionIndexer {

		private LayoutInflater inflater;

		public GroupMemberAdapter() {
			inflater = LayoutInflater.from(mActivity);
		}

		@Override
		public int getCount() {
			return groupUsers.size();
		}

		@Override
		public Group.GroupUser getItem(int position) {
			return groupUsers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// Recycled rows reuse the ViewHolder kept in the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_group_member, parent, false);
				viewholder = new ViewHolder(convertView);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			if (isEditStatus) {
				viewholder.ivGroupItemSelect.setVisibility(View.VISIBLE);
			} else {
				viewholder.ivGroupItemSelect.setVisibility(View.GONE);
			}
			final Group.GroupUser groupUser = getItem(position);
			if (groupUser.isSelect()) {
				viewholder.ivGroupItemSelect.setBackgroundResource(R.drawable.bg_group_member_item_select);
			} else {
				viewholder.ivGroupItemSelect.setBackgroundResource(R.drawable.bg_group_member_item_normal);
			}
			UILController.displayImage(groupUser.getAvatorUrl(), viewholder.ivGroupMemberImage);
			// The current user's row, matched by user name ignoring case, shows "我" as both header
			// and label, whatever its sort letter.
			if (MainParams.getName().equalsIgnoreCase(groupUser.getUserName())) {
				viewholder.tvItemGroupLetter.setText("我");
				viewholder.tvItemGroupLetter.setVisibility(View.VISIBLE);
				viewholder.tvItemGroupLetter.setEnabled(false);
				viewholder.tvGroupMemberLable.setText("我");
				viewholder.tvGroupMemberLable.setVisibility(View.VISIBLE);
			} else {
				viewholder.tvGroupMemberLable.setVisibility(View.GONE);
				if (cc.mc.mcf.util.StringUtils.isNotBlank(groupUser.getSortletter())) {
					viewholder.tvItemGroupLetter.setText(groupUser.getSortletter().substring(0, 1));
					// The header letter shows only on the first row of a run of equal first
					// letters, so it relies on equal letters sitting next to each other in
					// groupUsers.
					if (checkLastItem(position)) {
						viewholder.tvItemGroupLetter.setVisibility(View.VISIBLE);
						viewholder.tvItemGroupLetter.setEnabled(false);
					} else {
						viewholder.tvItemGroupLetter.setVisibility(View.GONE);
					}
				}
			}
			if (cc.mc.mcf.util.StringUtils.isNotBlank(groupUser.getRemark())) {
				viewholder.tvGroupMemberName.setText(groupUser.getRemark());
			} else if (cc.mc.mcf.util.StringUtils.isNotBlank(groupUser.getNickName())) {
				viewholder.tvGroupMemberName.setText(groupUser.getNickName());
			} else {
				viewholder.tvGroupMemberName.setText(groupUser.getUserName());
			}
			final ViewHolder holder = viewholder;
			// The listener is set again on every bind so that it captures this row's member; the
			// tap redraws only this row's box, not the whole list.
			viewholder.ivGroupItemSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					groupUser.setIsSelect(!groupUser.isSelect());
					if (groupUser.isSelect()) {
						selectNum++;
						holder.ivGroupItemSelect.setBackgroundResource(R.drawable.bg_group_member_item_select);
					} else {
						selectNum--;
						holder.ivGroupItemSelect.setBackgroundResource(R.drawable.bg_group_member_item_normal);
					}
					updateBottomActionViews();
				}
			});
			return convertView;
		}

		private boolean checkLastItem(int position) {
			// Position 0 always shows a header. Otherwise a header shows when the previous first
			// letter differs (previous "A…", this "B…" gives true), and never after a member with
			// a blank key.
			if (position != 0) {
				Group.GroupUser contact = groupUsers.get(position);
				Group.GroupUser lastContact = groupUsers.get(position - 1);
				if (cc.mc.mcf.util.StringUtils.isBlank(lastContact.getSortletter())) {
					return false;
				} else if (lastContact.getSortletter().charAt(0) != contact.getSortletter().charAt(0)) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < getCount(); i++) {
				if (groupUsers.get(i).getSortletter().charAt(0) == sectionIndex) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// A row's section is the char code of its first sort letter, so "#" gives 35.
			return groupUsers.get(position).getSortletter().charAt(0);
		}

		class ViewHolder {

			@ViewInject(R.id.tv_item_group_letter)
			TextView tvItemGroupLetter;

			@ViewInject(R.id.tv_group_member_name)
			TextView tvGroupMemberName;

			@ViewInject(R.id.tv_group_member_lable)
			TextView tvGroupMemberLable;

			@ViewInject(R.id.iv_group_item_select)
			ImageView ivGroupItemSelect;

			@ViewInject(R.id.iv_group_member_image)
			CircleImageView ivGroupMemberImage;

			ViewHolder(View view) {
				ViewUtils.inject(this, view);
			}
		}
	}

	/**
	 * Sets every member's flag and sets selectNum to the matching total, then redraws the rows and
	 * the bottom bar.
	 */
	protected void selectAll(boolean isSelectAll) {
		for (Group.GroupUser groupUser : groupUsers) {
			groupUser.setIsSelect(isSelectAll);
		}
		if (isSelectAll) {
			selectNum = groupUsers.size();
		} else {
			selectNum = 0;
		}
		groupMemberAdapter.notifyDataSetChanged();
		updateBottomActionViews();
	}

	protected void updateBottomActionViews() {
		// Shows the box as checked only when the count equals the member count; with no members, 0
		// equals 0, so it shows as checked.
		if (selectNum == groupUsers.size()) {
			ivAllSelect.setBackgroundResource(R.drawable.bg_group_member_item_select);
		} else {
			ivAllSelect.setBackgroundResource(R.drawable.bg_group_member_item_normal);
		}
		tvSelectNum.setText(String.valueOf(selectNum));
	}
}
