/*
 * Shows the group's members, minus the current user, in permanent selection mode so the user can
 * pick members to be granted speaking or history viewing, the kind coming from groupInfo's
 * set-auth type. The bottom action bar is always shown with the set-authorization label, and
 * replies to request type 5076 go to onGrantReply with a success flag.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.view.View;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.util.MainParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图聊群添加设置授权人
 */

public class TuliaoGroupSetAuthActivity extends TuliaoBaseMemberListActivity {

    private static final String TAG = "TuliaoGroupSetAuthActivity";
    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // Selection mode is switched on right after the base data setup and is never switched off
        // here.
        isEditStatus = true;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title depends on the set-auth type; any other type keeps the base title.
        if (groupInfo.getSetAuthType() == Group.SetAuthType.SPEAK) {
            getTitleBar().setTitle(R.string.str_group_set_speak_auth);
        } else if (groupInfo.getSetAuthType() == Group.SetAuthType.VIEW){
            getTitleBar().setTitle(R.string.str_group_set_view_auth);
        }
        getTitleBar().setLeftIconResource(R.drawable.bg_tuliao_back_with_text)
                .setTitleColor(R.color.black)
                .setTitleBarBackgroundResource(R.color.white);
    }

    @Override
    protected void sortUserList(boolean clear) {
        List<Group.GroupUser> ordinaryMember = new ArrayList<>();
        Collections.sort(groupUsers, pinyinComparator);
        for (Group.GroupUser groupUser : groupUsers) {
            if (!MainParams.getName().equalsIgnoreCase(groupUser.getUserName())) {
                ordinaryMember.add(groupUser);
            }
        }
        groupUsers.clear();
        groupUsers.addAll(ordinaryMember);
        super.sortUserList(clear);
    }

    @Override
    protected void setView() {
        super.setView();
        rlBottomAction.setVisibility(View.VISIBLE);
        tvGroupMemberAction.setText(R.string.str_group_set_auth);
    }

    @Override
    protected boolean isGrantSpeak() {
        return groupInfo.getSetAuthType() == Group.SetAuthType.SPEAK;
    }

    @Override
    public void httpSuccessHandler(BaseAction action, int requestType) {
        super.httpSuccessHandler(action, requestType);
        if (requestType == 5076) {
            onGrantReply(true);
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus status, int requestType) {
        super.httpErrorHandler(status, requestType);
        if (requestType == 5076) {
            onGrantReply(false);
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        if (requestType == 5076) {
            onGrantReply(false);
        }
    }
}
