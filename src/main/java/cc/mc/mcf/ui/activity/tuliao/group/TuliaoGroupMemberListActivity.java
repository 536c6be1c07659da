/*
 * Lists a group's members under a search header, with a title pop view that narrows the list to
 * all members, members who cannot speak, or members who cannot view history; filterData rebuilds
 * the shown groupUsers from the cached filterSaveGroupUsers by search text and that status. A
 * row's swipe menu toggles one permission through an update request; the pending choice waits in
 * speakAction, viewAction, isCanSpeak, isCanView and itemPosition until the request-type 5076
 * reply applies it to both lists. On finish the cached list is written back into groupInfo and
 * returned to the caller.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;
import cc.mc.mcf.ui.widget.SearchHeaderView;
import cc.mc.mcf.ui.widget.tuliao.TuliaoGroupMemberListPopView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图聊群成员列表
 */
public class TuliaoGroupMemberListActivity extends TuliaoBaseMemberListActivity
        implements SwipeMenuListView.OnMenuItemClickListener,
        TuliaoGroupMemberListPopView.OnMemberActionListener,
        SwipeMenuListView.OnMenuItemGetViewListener,
        SwipeMenuCreator {

    private static final String TAG = "TuliaoGroupMemberListActivity";

    /* 顶部的搜索 View */
    private SearchHeaderView searchHeaderView;
    /* Title 后面的小箭头点击后的View */
    private TuliaoGroupMemberListPopView tuliaoGroupMemberListPopView;

    /**
     * Set by onMenuItemClick when the pending permission request toggles speaking; the 5076
     * success handler reads it to decide which flag to apply.
     */
    private boolean speakAction;
    /**
     * Same role for the view-history toggle; after a swipe-menu click exactly one of the two flags
     * is true.
     */
    private boolean viewAction;
    /**
     * New speak value sent for the member, the inverse of the member's value at the time of the
     * click.
     */
    private boolean isCanSpeak;
    /**
     * New view-history value sent, computed the same way from the member's current flag.
     */
    private boolean isCanView;
    /**
     * Row index of the clicked member; the success handler indexes groupUsers with it, so the
     * shown list must keep its order until the reply arrives.
     */
    private int itemPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tuliao_group_member_list;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // setViewListener registers this activity as the pop view's listener, and filterData,
        // onMenuItemGetView and the reply handler all read its member status.
        tuliaoGroupMemberListPopView = new TuliaoGroupMemberListPopView(mActivity, R.id.title_bar);
        // Every change of search text re-runs filterData, so the list reflects both the typed text
        // and the pop view's current status.
        searchHeaderView = new SearchHeaderView(mActivity, smlvGroupMember, R.id.title_bar) {
            @Override
            public void onSearchTextChange(CharSequence s) {
                super.onSearchTextChange(s);
                filterData(s.toString());
            }
        };
    }

    /**
     * 根据向上还是向下获取对应的图标资源 Id
     * @param up 向上
     * @return 对应的图标资源
     */
    private int getTitleArrowDrawable(boolean up) {
        return up ? R.drawable.bg_group_member_title_arrow_up : R.drawable.bg_group_member_title_arrow_down;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title starts with a down arrow; tapping it opens the status pop view and flips the
        // arrow up, and dismissPopWindow or a status callback flips it back down.
        getTitleBar().setTitle("所有成员")
                .setLeftIconResource(R.drawable.bg_tuliao_back_with_text)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.black)
                .setTitleRightDrawable(getTitleArrowDrawable(false))
                .setTitleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tuliaoGroupMemberListPopView.show();
                        getTitleBar().setTitleRightDrawable(getTitleArrowDrawable(true));
                    }
                })
                .setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditStatus) {
                            closeEditStatus();
                        } else {
                            openEditStatus();
                        }
                    }
                });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // This activity builds the swipe items, adjusts them for each row before display, and
        // handles their clicks.
        smlvGroupMember.setMenuCreator(this);
        smlvGroupMember.setOnMenuItemClickListener(this);
        smlvGroupMember.setOnMenuItemGetViewListener(this);
        tuliaoGroupMemberListPopView.setOnMemberActionListener(this);
    }

    /**
     * Sorts by pinyinComparator, then moves the entry whose user name equals the current user's
     * name, ignoring case, to the head while the rest keep their sorted order. Example: sorted
     * [Amy, Bob, Cat] with Bob as the current user becomes [Bob, Amy, Cat]. The base
     * implementation then runs on the reordered list.
     */
    @Override
    protected void sortUserList(boolean clear) {
        Group.GroupUser owner = null;
        List<Group.GroupUser> filterOwner = new ArrayList<>();
        List<Group.GroupUser> ordinaryMember = new ArrayList<>();
        Collections.sort(groupUsers, pinyinComparator);
        for (Group.GroupUser groupUser : groupUsers) {
            if (MainParams.getName().equalsIgnoreCase(groupUser.getUserName())) {
                owner = groupUser;
            } else {
                ordinaryMember.add(groupUser);
            }
        }
        groupUsers.clear();
        if (owner != null) {
            groupUsers.add(owner);
        }
        groupUsers.addAll(ordinaryMember);
        super.sortUserList(clear);
    }

    @Override
    public void onClick(View v) {
        // A click while the pop view is open only closes it and is not passed on.
        if (!dismissPopWindow()) {
            super.onClick(v);
        }
    }

    /**
     * The right text becomes Cancel and the bottom action bar appears; the adapter refresh
     * re-renders rows, and onMenuItemGetView hides every swipe item while isEditStatus is true.
     */
    private void openEditStatus() {
        isEditStatus = true;
        getTitleBar().setRightText(R.string.str_cancel);
        rlBottomAction.setVisibility(View.VISIBLE);
        searchHeaderView.setEditStatusView(isEditStatus);
        groupMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the selection count and every selection before hiding the bar, so the next
     * openEditStatus starts with nothing selected.
     */
    private void closeEditStatus() {
        isEditStatus = false;
        selectNum = 0;
        updateBottomActionViews();
        selectAll(false);
        getTitleBar().setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.str_edit);
        rlBottomAction.setVisibility(View.GONE);
        searchHeaderView.setEditStatusView(isEditStatus);
        groupMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the pop view was open and has just been closed, restoring the down
     * arrow; callers use this to swallow the click or back press that closed it.
     */
    private boolean dismissPopWindow() {
        boolean dismiss = false;
        if (tuliaoGroupMemberListPopView != null && tuliaoGroupMemberListPopView.isShowing()) {
            tuliaoGroupMemberListPopView.dismiss();
            getTitleBar().setTitleRightDrawable(getTitleArrowDrawable(false));
            dismiss = true;
        }
        return dismiss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch;
        if (tuliaoGroupMemberListPopView != null && tuliaoGroupMemberListPopView.isShowing()) {
            tuliaoGroupMemberListPopView.dismiss();
            getTitleBar().setTitleRightDrawable(getTitleArrowDrawable(false));
            touch = true;
        } else {
            touch = super.onTouchEvent(event);
        }
        return touch;
    }

    @Override
    public void onBackPressed() {
        if (!dismissPopWindow()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        itemPosition = position;
        Group.GroupUser groupUser = groupMemberAdapter.getItem(position);
        switch (index) {
            case 0:
                speakAction = false;
                viewAction = true;
                isCanView = !groupUser.isCanViewHistory();
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                tuLiaoAction.sendUpdateGroupUserPermissionRequest(groupInfo.getGroupId(), groupUser.getUserName(),
                        groupUser.getUserType(), groupUser.isCanSpeak(), false, isCanView);
                break;
            case 1:
                speakAction = true;
                viewAction = false;
                isCanSpeak = !groupUser.isCanSpeak();
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                tuLiaoAction.sendUpdateGroupUserPermissionRequest(groupInfo.getGroupId(), groupUser.getUserName(),
                        groupUser.getUserType(), isCanSpeak, false, groupUser.isCanViewHistory());
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onMenuItemGetView(SwipeMenuView menuView, int position) {
        SwipeMenu menu = menuView.getmMenu();
        List<SwipeMenuItem> mItems = menu.getMenuItems();
        Group.GroupUser groupUser = groupMemberAdapter.getItem(position);
        int i = 0;
        for (SwipeMenuItem mItem : mItems) {
            if (MainParams.getName().equalsIgnoreCase(groupUser.getUserName())
                    || isEditStatus) {
                mItem.setIsShow(false);
            } else {
                if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.ALL) {
                    mItem.setIsShow(true);
                } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_VIEW
                        && i == 1) {
                    mItem.setIsShow(false);
                } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_SPEAK
                        && i == 0){
                    mItem.setIsShow(false);
                } else {
                    mItem.setIsShow(true);
                }
            }
            i++;
        }
        // Titles name the action a click would take: a member who can speak gets the mute label on
        // item 1, one who cannot gets the allow label; item 0 follows the same rule for history.
        if (groupUser.isCanSpeak()) {
            mItems.get(1).setTitle(R.string.str_group_cannot_speak);
        } else {
            mItems.get(1).setTitle(R.string.str_group_can_speak);
        }
        if (groupUser.isCanViewHistory()) {
            mItems.get(0).setTitle(R.string.str_group_cannot_view);
        } else {
            mItems.get(0).setTitle(R.string.str_group_can_view);
        }
        menuView.updateItem();
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(mActivity.getApplicationContext());
        // set item background
        item1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item title
        item1.setTitle(R.string.str_group_cannot_speak);
        item1.setPadding(ScreenUtils.dpToPxInt(mActivity, 20));
        // set item title fontsize
        item1.setTitleSize(18);
        // set item title font color
        item1.setTitleColor(Color.WHITE);
        SwipeMenuItem item2 = new SwipeMenuItem(mActivity.getApplicationContext());
        // set item background
        item2.setBackground(new ColorDrawable(Color.rgb(0xBF, 0xBF, 0xBF)));
        // set item title
        item2.setTitle(R.string.str_group_cannot_view);
        // set item title fontsize
        item2.setTitleSize(18);
        item2.setPadding(ScreenUtils.dpToPxInt(mActivity, 20));
        // set item title font color
        item2.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(item2);
        menu.addMenuItem(item1);
    }

    /**
     * With empty text the result is every cached member (ALL), or only those who cannot speak
     * (NO_SPEAK) or cannot view history (NO_VIEW). With text, a member matches if building name,
     * remark, nick name or user name contains it, the sort letter starts with it uppercased, or
     * the pinyin contains it uppercased; null fields never match, and the same status rule then
     * applies. Example: query "li" matches a pinyin containing "LI".
     */
    private void filterData(String content) {
        boolean isSort = false;
        List<Group.GroupUser> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.ALL) {
                filterDateList.addAll(filterSaveGroupUsers);
                isSort = true;
            } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_SPEAK) {
                for (Group.GroupUser userBean : filterSaveGroupUsers) {
                    if (!userBean.isCanSpeak())
                        filterDateList.add(userBean);
                }
            } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_VIEW){
                for (Group.GroupUser userBean : filterSaveGroupUsers) {
                    if (!userBean.isCanViewHistory())
                        filterDateList.add(userBean);
                }
            }
        } else {
            for (Group.GroupUser userBean : filterSaveGroupUsers) {
                String str = content;
                if ((userBean.getBuildingName() != null && userBean.getBuildingName().contains(str))
                        || (userBean.getRemark() != null && userBean.getRemark().contains(str))
                        || (userBean.getNickName() != null && userBean.getNickName().contains(str))
                        || (userBean.getUserName() != null && userBean.getUserName().contains(str))
                        || (userBean.getSortletter() != null && userBean.getSortletter().startsWith(str.toUpperCase()))
                        || (userBean.getPinyin() != null && userBean.getPinyin().contains(str.toUpperCase()))) {
                    if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.ALL) {
                        filterDateList.add(userBean);
                    } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_SPEAK) {
                        if (!userBean.isCanSpeak())
                            filterDateList.add(userBean);
                    } else if (tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_VIEW){
                        if (!userBean.isCanViewHistory())
                            filterDateList.add(userBean);
                    }
                }
            }
        }
        // The shown list is replaced and re-sorted; only the unfiltered empty-query case passes
        // true to sortUserList.
        groupUsers.clear();
        groupUsers.addAll(filterDateList);
        sortUserList(isSort);
        groupMemberAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isGrantSpeak() {
        return tuliaoGroupMemberListPopView.getMemberStatus() == TuliaoGroupMemberListPopView.MemberStatus.NO_SPEAK;
    }

    @Override
    protected void onGranted() {
        filterData("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!dismissPopWindow()) {
            if (isEditStatus) {
                super.onItemClick(parent, view, position, id);
            } else {
                int finalPosition = position - smlvGroupMember.getHeaderViewsCount();
                Group.GroupUser groupUser = groupMemberAdapter.getItem(finalPosition);
                // The current user's own entry is changed in place to the MC user type, so it
                // opens the MC user detail screen; members of any type other than MC user or shop
                // user open nothing.
                if (MainParams.getName().equalsIgnoreCase(groupUser.getUserName())) {
                    groupUser.setUserType(TUserContact.UserType.MC_USER.intValue());
                }
                if (groupUser.getUserType() == TUserContact.UserType.MC_USER.intValue()) {
                    TMcUserContact userContact1 = new TMcUserContact();
                    userContact1.setNickName(groupUser.getNickName());
                    userContact1.setAvatorUrl(groupUser.getNickName());
                    userContact1.setUserType(groupUser.getUserType());
                    userContact1.setUserName(groupUser.getUserName());
                    Intent intent = new Intent(mActivity,TuLiaoMcUserDetailActivity.class);
                    intent.putExtra("isFromgGroupChat", true);
                    intent.putExtra("McUserContact", userContact1);
                    startActivity(intent);
                } else if (groupUser.getUserType() == TUserContact.UserType.SHOP_USER.intValue()) {
                    TShopContact shopContact1 = new TShopContact();
                    shopContact1.setNickName(groupUser.getNickName());
                    shopContact1.setAvatorUrl(groupUser.getNickName());
                    shopContact1.setUserType(groupUser.getUserType());
                    shopContact1.setUserName(groupUser.getUserName());
                    Intent intent1 = new Intent(mActivity,TuLiaoShopUserDetailActivity.class);
                    intent1.putExtra("isFromgGroupChat", true);
                    intent1.putExtra("ShopUserContact", shopContact1);
                    startActivity(intent1);
                }
            }
        }
    }

    @Override
    public void allMember() {
        closeEditStatus();
        getTitleBar().setTitle(R.string.str_group_all_member)
                .setRightTextVisibility(View.GONE)
                .setTitleRightDrawable(getTitleArrowDrawable(false));
        filterData("");
    }

    @Override
    public void noSpeakMember() {
        closeEditStatus();
        getTitleBar().setTitle(R.string.str_group_no_speak_member)
                .setRightTextVisibility(View.VISIBLE)
                .setTitleRightDrawable(getTitleArrowDrawable(false))
                .setRightTextColor(R.color.home_red);
        tvGroupMemberAction.setText(R.string.str_group_can_speak);
        filterData("");
    }

    @Override
    public void noViewMember() {
        closeEditStatus();
        getTitleBar().setTitle(R.string.str_group_no_view_member)
                .setRightTextVisibility(View.VISIBLE)
                .setTitleRightDrawable(getTitleArrowDrawable(false))
                .setRightTextColor(R.color.home_red);
        tvGroupMemberAction.setText(R.string.str_group_can_view);
        filterData("");
    }

    @Override
    public void httpSuccessHandler(BaseAction action, int requestType) {
        super.httpSuccessHandler(action, requestType);
        switch (requestType) {
            case 5076:
                if (onGrantReply(true)) {
                    break;
                }
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Group.GroupUser groupUser = groupUsers.get(itemPosition);
                int position = 0;
                for (int i = 0; i < filterSaveGroupUsers.size(); i++) {
                    Group.GroupUser groupUser1 = filterSaveGroupUsers.get(i);
                    if (groupUser1.getUserName().equalsIgnoreCase(groupUser.getUserName())) {
                        position = i;
                    }
                }
                if (speakAction) {
                    groupUser.setCanSpeak(isCanSpeak);
                } else if (viewAction){
                    groupUser.setCanViewHistory(isCanView);
                }
                filterSaveGroupUsers.set(position, groupUser);
                if (tuliaoGroupMemberListPopView.getMemberStatus() != TuliaoGroupMemberListPopView.MemberStatus.ALL) {
                    groupUsers.remove(itemPosition);
                } else {
                    groupUsers.set(itemPosition, groupUser);
                }
                groupMemberAdapter.notifyDataSetChanged();
                Toaster.showShortToast("操作成功");
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus status, int requestType) {
        super.httpErrorHandler(status, requestType);
        switch (requestType) {
            case 5076:
                if (onGrantReply(false)) {
                    break;
                }
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("操作失败");
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5076:
                if (onGrantReply(false)) {
                    break;
                }
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("操作失败");
                break;
        }
    }

    @Override
    public void finish() {
        groupInfo.setGroupUserList(filterSaveGroupUsers);
        Intent data = new Intent();
        data.putExtra("Group", groupInfo);
        setResult(1022, data);
        super.finish();
    }
}
