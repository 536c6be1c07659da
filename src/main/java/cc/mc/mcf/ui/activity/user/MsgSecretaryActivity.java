/*
 * Shows the current user's secretary messages in a pull-to-refresh list, filtered by one of four
 * message kinds chosen by tapping a tab. Every load goes through initDataFromServer, which keeps
 * one request in flight, resets the page index on refresh and queues a refresh that arrives while
 * busy. The HTTP callbacks for request type 5124 clear the busy flag and replay a queued refresh.
 * On success they either replace or extend msgModelList, which the adapter shares. Tapping a
 * reply-type message parses its JSON payload and opens the related detail screen.
 */
package cc.mc.mcf.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cc.mc.lib.model.general.SecretaryMsgModel;
import cc.mc.lib.model.msg.MsgTuGouFind;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetSecretaryMsgResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.userprofile.MsgSecretartAdapter;
import cc.mc.mcf.config.Constants;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息小秘书
 */

public class MsgSecretaryActivity extends TitleBarActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> , AdapterView.OnItemClickListener {


    private static final String TAG = "MsgSecretaryActivity";

    @ViewInject(R.id.rl_msg_all)
    RelativeLayout rlMsgAll;
    @ViewInject(R.id.rl_msg_find)
    RelativeLayout rlMsgFind;
    @ViewInject(R.id.rl_msg_notification)
    RelativeLayout rlMsgNotification;
    @ViewInject(R.id.rl_msg_admin)
    RelativeLayout rlMsgAdmin;

    @ViewInject(R.id.lv_msg_secretary)
    PullToRefreshListView lvMsgSecretary;

    private MsgSecretartAdapter msgSecretartAdapter;

    /**
     * The same list object is handed to the adapter in initData, so the success handler changes it
     * in place and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<SecretaryMsgModel> msgModelList;

    /**
     * Only one request may be in flight. initDataFromServer ignores page calls while this is true,
     * and every outcome for request type 5124 clears it.
     */
    private boolean isLoading; // 是否有网络请求

    /**
     * Set when a refresh is asked for while a request is pending. It is sent for refreshType once
     * the pending request finishes.
     */
    private boolean pendingRefresh;

    /**
     * Page index sent with each request: zero for a refresh, then raised by one per successful
     * page. For example, a refresh sends 0 and leaves 1, and a pull-up then sends 1 and leaves 2.
     */
    private int countIndex;  // 消息获取记录索引
    /**
     * Kind used by pull gestures and by a queued refresh. A tab tap updates it before requesting,
     * so both follow the last tab chosen.
     */
    private int refreshType; // 刷新的消息种类

    private GeneralAction generalAction;

    private Gson gson;

    public MsgSecretaryActivity() {
        countIndex = 0;
        refreshType = SecretaryMsgModel.SecretaryMsgType.ALL.intValue();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg_secretary;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
        generalAction = new GeneralAction(mActivity , this);
        msgModelList = new ArrayList<>();
        msgSecretartAdapter = new MsgSecretartAdapter(mActivity);
        msgSecretartAdapter.setMsgModelList(msgModelList);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.str_msg_secretary)
                .setLeftIconResource(R.drawable.back_user)
                .setTitleBarBackgroundResource(R.color.white)
                .setTitleColor(R.color.home_user_profile);
    }

    @Override
    protected void setView() {
        super.setView();
        // Both pull directions start enabled; the success handler narrows this to pull-down only
        // once every record is loaded.
        lvMsgSecretary.setMode(PullToRefreshBase.Mode.BOTH);
        lvMsgSecretary.getRefreshableView().setSelector(android.R.color.transparent);
        lvMsgSecretary.setAdapter(msgSecretartAdapter);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        initDataFromServer(true , SecretaryMsgModel.SecretaryMsgType.ALL.intValue());
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        rlMsgAdmin.setOnClickListener(this );
        rlMsgAll.setOnClickListener(this);
        rlMsgFind.setOnClickListener(this);
        rlMsgNotification.setOnClickListener(this);
        lvMsgSecretary.setOnItemClickListener(this);
        lvMsgSecretary.setOnRefreshListener(this);
    }

    /**
     * 向获取网络消息
     * @param isRefresh
     * @param msgType
     */
    public void initDataFromServer(boolean isRefresh , int msgType ) {
        // Page calls made while a request is pending are dropped; a refresh is kept for later.
        if (!isLoading) {
            // Setting the flag before sending means any call that arrives before the 5124 callback
            // is dropped or queued instead of starting a second request.
            isLoading = true;
            if (isRefresh) {
                // A refresh restarts paging at 0, so the success handler sees countIndex become 1
                // and clears the old rows.
                countIndex = 0;
            }
            UploadDialogUtil.setLoadingAndUnLoading(true , mActivity);
            generalAction.sendGetSecretaryMsgRequest(msgType, MainParams.getId(), countIndex);
        } else if (isRefresh) {
            pendingRefresh = true;
        }
    }

    /**
     * Returns true when a queued refresh was sent, letting the success handler drop the page it
     * just received. The flag is cleared first, and isLoading must already be false so that the
     * call below is sent rather than queued again.
     */
    private boolean resendPendingRefresh() {
        if (!pendingRefresh) {
            return false;
        }
        pendingRefresh = false;
        initDataFromServer(true, refreshType);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_msg_all:
                // refreshType is set before the call, so a queued refresh and later pulls use this
                // tab even when the request itself is held back.
                refreshType = SecretaryMsgModel.SecretaryMsgType.ALL.intValue();
                initDataFromServer(true, SecretaryMsgModel.SecretaryMsgType.ALL.intValue());
                break;
            case R.id.rl_msg_find:
                refreshType = SecretaryMsgModel.SecretaryMsgType.FIND.intValue();
                initDataFromServer(true , SecretaryMsgModel.SecretaryMsgType.FIND.intValue());
                break;
            case R.id.rl_msg_notification:
                refreshType = SecretaryMsgModel.SecretaryMsgType.NOTIFICATION.intValue();
                initDataFromServer(true , SecretaryMsgModel.SecretaryMsgType.NOTIFICATION.intValue());
                break;
            case R.id.rl_msg_admin:
                refreshType = SecretaryMsgModel.SecretaryMsgType.ADMIN.intValue();
                initDataFromServer(true , SecretaryMsgModel.SecretaryMsgType.ADMIN.intValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false , mActivity);
        switch (requestType) {
            case 5124:
                isLoading = false;
                // A queued refresh wins. The received page belongs to an older query, so it is not
                // added, and the list waits for the new response.
                if (resendPendingRefresh()) {
                    break;
                }
                GetSecretaryMsgResponse msgResponse = (GetSecretaryMsgResponse)request.getResponse(requestType);
                List<SecretaryMsgModel> secretaryMsgModelListTemp = msgResponse.getBody().getMsgInfoList();
                // Raising the index first makes the first page after a refresh read as 1, which is
                // the cue to clear old rows before appending.
                countIndex ++ ;
                if(countIndex == 1){
                    msgModelList.clear();
                }
                msgModelList.addAll( secretaryMsgModelListTemp);
                lvMsgSecretary.onRefreshComplete();

                // 设置是否有上拉下拉
                if(msgModelList.size() < msgResponse.getBody().getRecordCount()) {
                    // More records remain, e.g. 20 shown of 45, so pull-up stays enabled for the
                    // next page.
                    lvMsgSecretary.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    // All records are shown, e.g. 45 of 45 or 0 of 0, so only pull-down refresh is
                    // left.
                    lvMsgSecretary.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                msgSecretartAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);

        UploadDialogUtil.setLoadingAndUnLoading(false , mActivity);
        switch (requestType) {
            case 5124:
                // Clearing the flag here lets the resend at the end of the method go out instead
                // of being queued.
                isLoading = false;
                lvMsgSecretary.onRefreshComplete();
                break;
             default:
                break;
        }
        UploadDialogUtil.setLoadingAndUnLoading(false , mActivity);
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if(errorMsg.contains("|")){
            // Keeps the text after the first '|'; e.g. "E1|Bad input" shows "Bad input".
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        Toaster.showShortToast(errorMsg);
        resendPendingRefresh();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading( false ,mActivity);
        switch (requestType) {
            case 5124:
                isLoading = false;
                lvMsgSecretary.onRefreshComplete();
                Toaster.showShortToast("消息获取失败，请重试");
                resendPendingRefresh();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initDataFromServer(true , refreshType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps countIndex, so it asks for the page after the last one received.
        initDataFromServer(false , refreshType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps the list position into msgModelList, treating position 0 as a row
        // ahead of the first message. Only reply-type messages react to a tap.
        if(msgModelList.get(position - 1).getMsgSubType() == Constants.MsgTypeContants.MSG_TUGOU_REPLY){ // 塔勾回复
            // The message's object string is parsed as JSON to get the id of the item to open,
            // which is paired with the current user's id.
            MsgTuGouFind msgTuGouFind = gson.fromJson(msgModelList.get(position - 1).getObjectStr() , MsgTuGouFind.class);
            TuGouDetailModel tuGouDetail = new TuGouDetailModel();
            tuGouDetail.setTGId(msgTuGouFind.getTgId());
            tuGouDetail.setUserId(MainParams.getId());
            UIHelper.toTuGouDetauil(mActivity, tuGouDetail, false);
        }
    }
}
