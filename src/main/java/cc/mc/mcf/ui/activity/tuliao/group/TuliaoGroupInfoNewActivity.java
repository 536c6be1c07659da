/*
 * Shows a chat group's details screen: the group id from the launching intent drives an HTTP
 * group-info request behind a loading dialog, and the reply fills the name, id and member count
 * from the first returned group. Comparing that id with MainParams' group id picks the label text
 * and whether the popup menu offers its quit item. Clicks open the member list (expecting a result
 * that replaces the stored Group) or the auth screen, or confirm wiping the group's local chat
 * history. The title bar's right icon opens a popup that clicks, touches and Back close first.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.GetGroupsResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.ui.widget.tuliao.TuliaoGroupInfoPopView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TuliaoGroupInfoNewActivity extends TitleBarActivity {

    private static final String TAG = "TuliaoGroupInfoNewActivity";

    @ViewInject(R.id.iv_group_icon)
    CircleImageView ivGroupIcon;
    @ViewInject(R.id.tv_group_name)
    TextView tvGroupName;
    @ViewInject(R.id.tv_group_labe)
    TextView tvGroupLabe;
    @ViewInject(R.id.tv_group_member_count)
    TextView tvGroupMemberCount;
    @ViewInject(R.id.tv_group_id)
    TextView tvGroupId;
    @ViewInject(R.id.iv_group_action_top_swich)
    ImageView ivGroupActionTopSwich;
    @ViewInject(R.id.iv_group_action_notification_swich)
    ImageView ivGroupActionNotificationSwich;
    @ViewInject(R.id.rl_group_member)
    RelativeLayout rlGroupMember;
    @ViewInject(R.id.rl_group_nickname)
    RelativeLayout rlGroupNickname;
    @ViewInject(R.id.rl_group_action_top)
    RelativeLayout rlGroupActionTop;
    @ViewInject(R.id.rl_group_acion_notification)
    RelativeLayout rlGroupAcionNotification;

    /**
     * Read from the "groupId" intent extra; used for the request, the label choice and,
     * lowercased, as the key for local history deletion.
     */
    private String groupId;
    private TuLiaoAction tuliaoAction;
    private List<Group> groups;
    /**
     * First group of the latest response, or the Group handed back by the member list; passed to
     * both child screens.
     */
    private Group groupInfo;
    private List<Group.GroupUser> groupUsers;
    private TuliaoGroupInfoPopView tuliaoGroupInfoPopView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tuliao_group_info_new;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("groupId");
        tuliaoAction = new TuLiaoAction(mActivity, this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setTitle(R.string.str_group_info)
                .setLeftIconResource(R.drawable.bg_tuliao_back_with_text)
                .setRightIconVisibility(View.VISIBLE)
                .setRightIconResource(R.drawable.bg_group_info_action)
                .setTitleColor(R.color.black)
                .setTitleBarBackgroundResource(R.color.white)
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Relies on initView having created the popup before the icon can be
                        // tapped.
                        tuliaoGroupInfoPopView.show();
                    }
                })
        ;
    }

    @Override
    protected void initView() {
        super.initView();
        // Anchored to the title bar view; setView and the click guards dereference this field.
        tuliaoGroupInfoPopView = new TuliaoGroupInfoPopView(mActivity, R.id.title_bar);
    }

    @Override
    protected void setView() {
        super.setView();
        // Calling equals on MainParams' id means a missing intent extra (null groupId) simply
        // falls into the else branch.
        if (MainParams.getGroupId().equals(groupId)) {
            // Only groups other than MainParams' own group can be quit from the popup.
            tuliaoGroupInfoPopView.setQuitItemVisiblity(View.GONE);
            tvGroupLabe.setText("楼盘群");
        }else{
            tuliaoGroupInfoPopView.setQuitItemVisiblity(View.VISIBLE);
            tvGroupLabe.setText("功能群");
        }
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // The loading dialog shown just before is hidden by whichever of the three HTTP handlers
        // receives this request type.
        tuliaoAction.sendGetGroupInforRequest(groupId, MainParams.getName());
    }

    @Override
    protected void updateView() {
        super.updateView();
        // A null or empty list leaves the views as they were, so a failed or empty reply keeps any
        // earlier values.
        if (ListUtils.isEmpty(groups)) {
            return;
        }
        // Only the first group is shown; any others in the response are ignored.
        groupInfo = groups.get(0);
        tvGroupId.setText(groupInfo.getGroupId());
        tvGroupName.setText(groupInfo.getGroupName());
        groupUsers = groupInfo.getGroupUserList();
        // The member count is the size of the returned user list, e.g. three GroupUser entries
        // show "3".
        tvGroupMemberCount.setText(String.valueOf(groupUsers.size()));

    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5075:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // The response object is fetched from the action by the same request type, then
                // handed to updateView through the groups field.
                GetGroupsResponse response = (GetGroupsResponse) request.getResponse(requestType);
                groups = response.getBody().getGroups();
                updateView();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5075:
                // Error and failure paths only hide the loading dialog, so the screen keeps
                // showing its earlier values.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5075:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code sent by the member-list click and the matching result code are
        // required; any other pair is ignored.
        if (requestCode == 1021 && resultCode == 1022) {
            // Replaces the stored Group so later member or auth screens receive the updated
            // object, but the views are not redrawn here.
            groupInfo = (Group) data.getSerializableExtra("Group");
        }
    }

    @Override
    @OnClick({R.id.rl_group_member, R.id.rl_group_auth, R.id.ll_clear_group_message_history})
    public void onClick(View view) {
        // While the popup is open, a tap on any row only closes it and does not perform the row's
        // action.
        if (dismissPopWindow()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_group_member:
                Intent intent = new Intent(mActivity, TuliaoGroupMemberListActivity.class);
                // Passes the current groupInfo, which is still null if the info request has not
                // succeeded yet.
                intent.putExtra("Group", groupInfo);
                startActivityForResult(intent, 1021);
                break;
            case R.id.rl_group_auth:
                Intent authIntent = new Intent(mActivity, TuliaoAuthManagerActivity.class);
                authIntent.putExtra("Group", groupInfo);
                startActivity(authIntent);
                break;
            case R.id.ll_clear_group_message_history:
                // type 3: warning dialog
                dialog = new SweetAlertDialog(mActivity, 3)
                        .setTitleText("确定删除")
                        .setContentText("将会删除群所有聊天记录，本操作不可恢复！")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The dialog is closed before the local deletions run.
                                dialog.dismissWithAnimation();
                                // Removes the recent-contact row keyed by the lowercased group id,
                                // then every stored message whose chat_to column equals that same
                                // lowercased id.
                                HxDao.getInstance().getRecentContactDao().delete(HxDao.getInstance().getRecentContactDao().queryForId(groupId.toLowerCase()));
                                HxDao.getInstance().getUserMessageDao().delete(HxDao.getInstance().getUserMessageDao().queryForEq("chat_to" ,groupId.toLowerCase()));
                                // Posting on the default EventBus lets any subscriber for this
                                // notify type react to the cleared history.
                                NotifyEvent notifyEvent = new NotifyEvent(4);
                                EventBus.getDefault().post(notifyEvent);
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dialog.dismissWithAnimation();
                            }
                        });
                dialog.show();
                break;
        }
    }

    /**
     * Kept as a field because both dialog listeners read it through the activity, and each
     * confirmation request overwrites the previous reference.
     */
    private SweetAlertDialog dialog;

    /**
     * Returns true only when it actually closed the popup, letting callers swallow the triggering
     * click or Back press.
     */
    private boolean dismissPopWindow() {
        if (tuliaoGroupInfoPopView != null && tuliaoGroupInfoPopView.isShowing()) {
            tuliaoGroupInfoPopView.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reaching the activity while the popup is open is consumed just to close it.
        if (tuliaoGroupInfoPopView != null && tuliaoGroupInfoPopView.isShowing()) {
            tuliaoGroupInfoPopView.dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a second press reaches the default handling.
        if (dismissPopWindow()) {
            return;
        }
        super.onBackPressed();
    }
}
