/*
 * Shows a share card (image, title and description from an EventShareModel) and, when the share
 * button is tapped, sends that model as a JSON custom chat message to the user given by
 * userChatExtra.getChatToName(). The send path reports its stages through onEventMainThread: a
 * PROGRESSING event once sendCustomMessage returns, then SUCCESS or FAILURE from the send
 * callback. PROGRESSING stores the outgoing message in the local database, and the later event
 * updates its stored status. A loading indicator is shown before sending and hidden again only in
 * the SUCCESS and FAILURE branches.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.ResultEvent;
import cc.mc.lib.model.exception.QueueOverflowException;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.logic.TuLiaoChatLogic;
import cc.mc.mcf.ui.activity.event.EventLinkmanShareActivity;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TuliaoShareDialog extends Dialog implements DialogInterface, View.OnClickListener {

    /**
     * These view fields are assigned in initView by findViewById against the layout set in the
     * constructor.
     */
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @ViewInject(R.id.tv_content)
    TextView tvContent;

    @ViewInject(R.id.iv_share_img)
    ImageView ivShareImg;

    @ViewInject(R.id.tv_share)
    TextView tvShare;

    @ViewInject(R.id.tv_cancle)
    TextView tvCancle;

    EventShareModel eventShareModel;

    UserChatExtra userChatExtra;

    Context context;

    TuLiaoChatLogic mTlChatLogic;

    /**
     * setContentView must come before initView so findViewById finds the layout's views, and
     * initView must come before initListener, which uses them; eventShareModel is read in
     * initView, so it must not be null here.
     */
    public TuliaoShareDialog(Context context, EventShareModel eventShareModel, UserChatExtra userChatExtra) {
        super(context, R.style.ShareDialog);
        this.setContentView(R.layout.dialog_tuliao_share);
        this.context = context;
        this.eventShareModel = eventShareModel;
        this.userChatExtra = userChatExtra;
        this.initView();
        this.initListener();

    }

    public void initView() {
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvContent = (TextView) this.findViewById(R.id.tv_content);
        this.ivShareImg = (ImageView) this.findViewById(R.id.iv_share_img);
        this.tvShare = (TextView) this.findViewById(R.id.tv_share);
        this.tvCancle = (TextView) this.findViewById(R.id.tv_cancle);
        UILController.displayImage(this.eventShareModel.getImageUrl(), this.ivShareImg, UILController.defaultUILOptions());
        this.tvTitle.setText(this.eventShareModel.getTitle());
        this.tvContent.setText(this.eventShareModel.getDescription());
    }

    public void initListener() {
        this.tvCancle.setOnClickListener(this);
        this.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // The dialog is dismissed right after starting the send; the result is still
                // handled later through the context and userChatExtra fields.
                this.sendFavorGoodMessage(this.eventShareModel);
                this.dismiss();
                break;
            case R.id.tv_cancle:
                this.dismiss();
                break;
        }
    }


    private void sendFavorGoodMessage(final EventShareModel eventShareModel) {
        if(eventShareModel != null) {
            UploadDialogUtil.setLoadingAndUnLoading(true, context);
            // The whole model is serialized with Gson and sent as the attribute value, tagged with
            // the SHARE message type name.
            String attrValue = new Gson().toJson(eventShareModel);

            EMMessage emMessage = MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.SHARE.name(), attrValue, EMMessage.ChatType.Chat, userChatExtra.getChatToName(), new MCHXSDKHelper.SendMessageCallBack() {

                @Override
                public void success(EMMessage emMessage) {
                    onEventMainThread(new ResultEvent(THXMessage.MsgType.SHARE, emMessage, THXMessage.MsgStatus.SUCCESS));
                }

                @Override
                public void error(EMMessage emMessage, int statusCode, String statusDescription) {
                    onEventMainThread(new ResultEvent(THXMessage.MsgType.SHARE, emMessage, THXMessage.MsgStatus.FAILURE));
                }

            });
            // This event is raised once sendCustomMessage has returned, and it saves the new
            // message to the database.
            onEventMainThread(new ResultEvent(THXMessage.MsgType.SHARE, emMessage, THXMessage.MsgStatus.PROGRESSING));
        }
    }

    private void onEventMainThread(ResultEvent event) {
        // A fresh TuLiaoChatLogic is built for every event, so the field holds only the one from
        // the latest event.
        mTlChatLogic = new TuLiaoChatLogic(context);
        EMMessage emMessage = event.getEmMessage();
        switch (event.getMsgStatus()) {
            // 生成消息
            case PROGRESSING:
                mTlChatLogic.saveSendMsgToDB(emMessage, userChatExtra, event.getMsgType());
                break;
            // 发送成功
            case SUCCESS:
                Toaster.showShortToast(R.string.share_success_str);
                mTlChatLogic.updateSendMsg(emMessage, THXMessage.MsgStatus.SUCCESS);
                // A QueueOverflowException from the server save only shows a toast asking the user
                // to slow down; the success handling below still runs.
                try {
                    mTlChatLogic.saveSendMsgToServer(emMessage, userChatExtra, event.getMsgType());
                } catch (QueueOverflowException e) {
                    Toaster.showShortToast("您点的太快，请休息下再尝试吧");
                }
                UploadDialogUtil.setLoadingAndUnLoading(false, context);
                // The share activity is reached through its static reference and is closed only
                // when that reference is set.
                if(EventLinkmanShareActivity.eventLinkmanShareActivity != null) {
                    EventLinkmanShareActivity.eventLinkmanShareActivity.finish();
                }
                break;
            // 发送失败
            case FAILURE:
                Toaster.showShortToast(R.string.share_failed);
                UploadDialogUtil.setLoadingAndUnLoading(false, context);
                mTlChatLogic.updateSendMsg(emMessage, THXMessage.MsgStatus.FAILURE);
                break;
        }
    }


}
