/*
 * Stores chat messages from the Easemob SDK in a local database and uploads sent messages to a
 * server one request at a time. A sent message is first saved locally as in progress, and its
 * status is updated later. Its key is an MD5 hash of the sender plus the message time. For
 * uploads, saveSendMsgToServer builds an entity, adds it to a bounded FIFO under a rising index,
 * and starts a request only when none is in flight. The callbacks for request 5085 then remove the
 * head and start the next one. Received messages are converted and upserted, with their type taken
 * from the SDK type or from custom attributes.
 */
package cc.mc.mcf.logic;

import android.content.Context;
import android.util.SparseArray;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.dao.McDao;
import cc.mc.lib.model.CustomAttrValue;
import cc.mc.lib.model.event.MessageRefreshEvent;
import cc.mc.lib.model.exception.QueueOverflowException;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.goods.FavorGoodsInfo;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.THXMessage.MsgStatus;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.entity.tuliao.SaveMessageEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.MD5;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.util.Logger;
import cc.mc.mcf.util.MainParams;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Passes itself to TuLiaoAction as the ActivityHandler, so HTTP results come back through the
 * callbacks at the end of the class.
 */
public class TuLiaoChatLogic implements ActivityHandler {
    /**
     * Caps the queued entries, counting the one whose request is in flight, so a sixth pending
     * call throws.
     */
    private static final int MAX_SENDING_MESSAGE_COUNT = 5;

    private Context mContext;
    private TuLiaoAction tuLiaoAction;
    private RuntimeExceptionDao<THXMessage, String> mUserMsgDao;

    /**
     * Holds index keys in FIFO order, and the head is the entry whose request is currently sent.
     */
    private Queue<Integer> mSendingQueue;
    /**
     * Both maps use the same index keys as the queue, and entries are added and removed from them
     * together.
     */
    private SparseArray<SaveMessageEntity> mEntityMap;
    private SparseArray<THXMessage> mTUserMsgMap;

    /**
     * Set when a request starts and cleared only when the queue becomes empty after a callback.
     */
    private boolean isRequestBlocking;
    /**
     * Incremented on every enqueue and never reset, so each queued entry gets a distinct key.
     */
    private int mIndex;

    public TuLiaoChatLogic(Context context) {
        mSendingQueue = new LinkedList<Integer>();
        mEntityMap = new SparseArray<SaveMessageEntity>();
        mTUserMsgMap = new SparseArray<THXMessage>();

        mContext = context;
        mUserMsgDao = HxDao.getInstance().getUserMessageDao();
        tuLiaoAction = new TuLiaoAction(context, this);
    }

    private int getQueenCount() {
        return mSendingQueue.size();
    }

    /**
     * Throws before building anything when five entries are pending. Example: with an empty queue,
     * the first call stores index 0, the count becomes 1 and the request starts. A second call
     * before the callback makes the count 2, so it only waits in the queue.
     */
    public void saveSendMsgToServer(EMMessage emMessage, UserChatExtra userChatExtra, THXMessage.MsgType msgType) throws QueueOverflowException {
        if (getQueenCount() >= MAX_SENDING_MESSAGE_COUNT) {
            throw new QueueOverflowException("Queue is overflow.");
        }

        THXMessage tUserMessage = getTUserSendMsg(emMessage, msgType);
        String sendUserName = MainParams.getName();
        int sendUserType = MainParams.getHXUserType();
        String receiveUserName = userChatExtra.getChatToName();
        int receiveUserType = userChatExtra.getChatToUserType();

        SaveMessageEntity entity = new SaveMessageEntity();
        entity.setMsgContent(tUserMessage.getContent());
        entity.setMsgId(tUserMessage.getMsgId());
        // For group chats the chat-to name from the extra holds the group id and the receiver user
        // name is blank; one-to-one chats do the reverse.
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            entity.setMsgSource(THXMessage.MsgSource.GROUP.intValue());
            entity.setReceiveGroupId(receiveUserName);
            entity.setReceiveUserName("");
        } else {
            entity.setMsgSource(THXMessage.MsgSource.USER.intValue());
            entity.setReceiveGroupId("");
            entity.setReceiveUserName(receiveUserName);
        }
        entity.setMsgTime(TimeUtil.getDateTime(tUserMessage.getMsgTime()));
        entity.setReceiveUserType(receiveUserType);
        entity.setSendUserName(sendUserName);
        entity.setSendUserType(sendUserType);
        new Gson().toJson(emMessage.getBody());

        entity.setMsgType(msgType.intValue());

        addToSendingQueue(entity, tUserMessage);

        // Starts a request only when this entry is the only one queued; later entries are sent
        // from afterSaveUserChatMessageRequest.
        if (!isRequestBlocking && getQueenCount() == 1) {
            Logger.d("CCC", "requestSaveUserChatMessage");
            requestSaveUserChatMessage(entity);
        }
    }

    /**
     * Saves the outgoing message with PROGRESSING status, records the recent contact, and then
     * notifies listeners through EventBus.
     */
    public void saveSendMsgToDB(EMMessage emMessage, UserChatExtra userChatExtra, THXMessage.MsgType msgType) {
        THXMessage tUserMessage = getTUserSendMsg(emMessage, msgType);
        tUserMessage.setMsgId(getSendMessageId(emMessage));
        tUserMessage.setStatus(MsgStatus.PROGRESSING.intValue());
        HxDao.getInstance().getUserMessageDao().create(tUserMessage);
        RecentContactLogic.addRecentContact(tUserMessage, userChatExtra);

        EventBus.getDefault().post(new MessageRefreshEvent(MsgStatus.PROGRESSING));
    }

    public void updateSendMsg(EMMessage emMessage, MsgStatus status) {
        // Finds the row by the same MD5 key used in saveSendMsgToDB, so the message's sender and
        // time must match those used when it was stored.
        THXMessage message = HxDao.getInstance().getUserMessageDao().queryForId(getSendMessageId(emMessage));
        message.setStatus(status.intValue());
        HxDao.getInstance().getUserMessageDao().update(message);

        EventBus.getDefault().post(new MessageRefreshEvent(status));
    }

    /**
     * Builds the record shared by sent and received messages. The id, sender and status are
     * overwritten afterwards where needed.
     */
    private THXMessage getTUserMsg(EMMessage emMessage, THXMessage.MsgType msgType, THXMessage.Direction direction, String chatTo) {
        THXMessage tUserMessage = new THXMessage();

        tUserMessage.setDirection(direction.intValue());
        tUserMessage.setMsgId(getSendMessageId(emMessage));
        tUserMessage.setSendUserName(emMessage.getUserName());

        tUserMessage.setMsgType(msgType.intValue());
        tUserMessage.setContent(getMsgContent(emMessage, msgType));

        tUserMessage.setChatTo(chatTo);
        tUserMessage.setMsgTime(emMessage.getMsgTime());
        // Defaults to user source and switches to group only for group chats.
        int msgSpurce = THXMessage.MsgSource.USER.intValue();
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            msgSpurce = THXMessage.MsgSource.GROUP.intValue();
        }
        tUserMessage.setMsgSource(msgSpurce);

        return tUserMessage;
    }

    /**
     * Example: sender "u1" with time 1000 hashes the string "u11000", so equal sender and time
     * give equal ids.
     */
    public String getSendMessageId(EMMessage emMessage) {
        return MD5.encode(emMessage.getFrom() + emMessage.getMsgTime());
    }

    private THXMessage getTUserSendMsg(EMMessage emMessage, THXMessage.MsgType msgType) {
        // For a sent message, the conversation partner is the recipient.
        return getTUserMsg(emMessage, msgType, THXMessage.Direction.SEND, emMessage.getTo());
    }

    /**
     * Skips messages whose type has no mapping. In one-to-one chat the conversation is keyed by
     * the sender; otherwise it is keyed by getTo, the group.
     */
    public void insertReceivedMsgToDB(EMMessage emMessage, UserChatExtra chatExtra) {
        THXMessage tUserMessage = null;
        if (hxToMcMsgType(emMessage) == null) {
            return;
        }

        if (emMessage.getChatType() == EMMessage.ChatType.Chat) {
            tUserMessage = getTUserMsg(emMessage, hxToMcMsgType(emMessage), THXMessage.Direction.RECEIVE,
                    emMessage.getFrom());
        } else {
            tUserMessage = getTUserMsg(emMessage, hxToMcMsgType(emMessage), THXMessage.Direction.RECEIVE,
                    emMessage.getTo());
        }

        // Received messages use the SDK's own message id rather than the hash, and createOrUpdate
        // makes re-inserting the same message update it.
        tUserMessage.setMsgId(emMessage.getMsgId());
        tUserMessage.setSendUserType(chatExtra.getChatToUserType());
        tUserMessage.setSendUserAvator(chatExtra.getChatToAvatorUrl());
        tUserMessage.setSendUserNickName(chatExtra.getChatToNickName());
        tUserMessage.setSendUserName(emMessage.getUserName());
        tUserMessage.setStatus(MsgStatus.SUCCESS.intValue());

        mUserMsgDao.createOrUpdate(tUserMessage);
    }

    public void insertReceivedMsgToDB(List<EMMessage> emMessageList, UserChatExtra chatExtra) {
        // Applies the same chat extra, and so the same sender details, to every message in the
        // list.
        for (EMMessage message : emMessageList) {
            insertReceivedMsgToDB(message, chatExtra);
        }
    }

    /**
     * For text, a custom type found in the attributes wins over TEXT. Of the other SDK types only
     * VOICE, VIDEO, LOCATION and IMAGE map; any other type gives null.
     */
    public static THXMessage.MsgType hxToMcMsgType(EMMessage emMessage) {
        THXMessage.MsgType msgType = null;

        if (emMessage.getType() == EMMessage.Type.TXT) {
            msgType = getCustomMsgType(emMessage);
            if (msgType == null) {
                msgType = THXMessage.MsgType.TEXT;
            }
        } else {
            switch (emMessage.getType()) {
                case VOICE:
                    msgType = THXMessage.MsgType.VOICE;
                    break;

                case VIDEO:
                    msgType = THXMessage.MsgType.VIDEO;
                    break;

                case LOCATION:
                    msgType = THXMessage.MsgType.LOCATION;
                    break;

                case IMAGE:
                    msgType = THXMessage.MsgType.IMAGE;
                    break;
            }
        }

        return msgType;
    }

    /**
     * Example: with mIndex at 3, index 3 is offered, both maps get key 3, and mIndex becomes 4.
     */
    private void addToSendingQueue(SaveMessageEntity entity, THXMessage tUserMsg) {
        mSendingQueue.offer(mIndex);
        mEntityMap.put(mIndex, entity);
        mTUserMsgMap.put(mIndex, tUserMsg);
        mIndex ++;
    }

    private void deleteFromSendingQueue() {
        // poll returns null on an empty queue, in which case the maps are left untouched.
        Integer index = mSendingQueue.poll();
        if (index != null) {
            mEntityMap.remove(index);
            mTUserMsgMap.remove(index);
        }
    }

    private void requestSaveUserChatMessage(SaveMessageEntity entity) {
        // The flag is set before sending, so calls made while the request is pending only enqueue.
        isRequestBlocking = true;
        tuLiaoAction.sendSaveMessageRequest(entity);
    }

    private void afterSaveUserChatMessageRequest(MsgStatus msgStatus) {
        // The head is removed whatever the outcome, so one failed upload does not stall the
        // messages behind it.
        deleteFromSendingQueue();

        // Send the next queued message, if any
        if (getQueenCount() == 0) {
            isRequestBlocking = false;
        } else {
            // peek leaves the next entry at the head until its own callback removes it.
            Integer index = mSendingQueue.peek();
            if (index != null) {
                requestSaveUserChatMessage(mEntityMap.get(index));
            } else {
                isRequestBlocking = false;
            }
        }
    }

    public void onDestroy() {
        McDao.releaseDBHelper();
    }

    /**
     * Video content joins the body text, the "videolength" attribute (default "0") and the local
     * thumbnail. The cast assumes a video body. Custom types read the string attribute named after
     * the enum constant.
     */
    private String getMsgContent(EMMessage emMessage, THXMessage.MsgType msgType) {
        String content;

        switch (msgType) {
            case VIDEO:
                content = emMessage.getBody().toString()
                        + ",videolength:" + emMessage.getStringAttribute("videolength", "0")
                        + ",localThumb:" + ((VideoMessageBody) emMessage.getBody()).getLocalThumb();

                break;

            case SHARE:
                content = emMessage.getStringAttribute(THXMessage.MsgType.SHARE.name(), "");
                break;

            case custom:
                content = emMessage.getStringAttribute(THXMessage.MsgType.custom.name(), "");
                break;

            case TuGou:
                content = emMessage.getStringAttribute(THXMessage.MsgType.TuGou.name(), "");
                break;

            case FAVOR_GOOD:
                content = emMessage.getStringAttribute(THXMessage.MsgType.FAVOR_GOOD.name(), "");
                break;

            default:
                content = emMessage.getBody().toString();
        }
        return content;
    }

    /**
     * Returns null for null input; otherwise the goods fields, with an empty fifth value, are
     * serialized to JSON with Gson.
     */
    public String getFavorGoodAttrValue(FavorGoodsInfo fgInfo) {
        if(fgInfo == null)
            return null;
        CustomAttrValue values = new CustomAttrValue(fgInfo.getGoodsId(),
                fgInfo.getGoodsName(),
                fgInfo.getBrandName(),
                fgInfo.getImageUrl(),
                "",
                fgInfo.getDetailImgCount(),
                fgInfo.getCommentImgCount());
        String jsonStr = new Gson().toJson(values);
        return jsonStr;
    }

    /**
     * Checks the enum constants in declared order and returns the first whose name is present as a
     * string attribute. When several are present, the earliest declared wins.
     */
    public static THXMessage.MsgType getCustomMsgType(EMMessage emMessage) {
        if (emMessage.getType() == EMMessage.Type.TXT) {
            THXMessage.MsgType[] types = THXMessage.MsgType.values();
            for (THXMessage.MsgType type : types) {
                if (emMessage.getStringAttribute(type.name(), null) != null) {
                    return type;
                }
            }
        }

        return null;
    }

    /**
     * The dialog, start and progress callbacks are not used by this logic.
     */
    @Override
    public void httpShowDailogHandler(int flag) {

    }

    @Override
    public void httpHideDailogHandler(int flag) {

    }

    @Override
    public void httpStartHandler() {

    }

    @Override
    public void httpLoadHandler(int loadState, long total, long current) {

    }

    // 5085: save-message request
    @Override
    public void httpSuccessHandler(BaseAction task, int requestID) {
        // Only the save-message request advances the queue; other request ids are ignored.
        switch (requestID) {
            case 5085:
                afterSaveUserChatMessageRequest(MsgStatus.SUCCESS);
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorString, int requestID, int errorType) {
        // Failure and error both advance the queue in the same way as success.
        switch (requestID) {
            case 5085:
                afterSaveUserChatMessageRequest(MsgStatus.FAILURE);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus error, int requestID) {
        switch (requestID) {
            case 5085:
                afterSaveUserChatMessageRequest(MsgStatus.FAILURE);
                break;
        }
    }
}
