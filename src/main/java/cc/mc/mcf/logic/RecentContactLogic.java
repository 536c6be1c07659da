package cc.mc.mcf.logic;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.McApp;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.util.MainParams;

import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;

import java.text.SimpleDateFormat;

public class RecentContactLogic {

    /**
     * Date only, so msgTime holds the day and msgTimeMillis keeps the full timestamp.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Stores an incoming message in the group table or the recent-contact table and adds size to
     * the unread count. A null message does nothing; chatExtra must be non-null.
     */
    public static void addRecentContact(EMMessage message, UserChatExtra chatExtra, int size) {
        if (message != null) {
            String username;
            String recentNickName = chatExtra.getChatToNickName();
            int shielded = 0;
            // A nickname found in the local contact tables replaces the one carried in chatExtra.
            TUserContact.UserType userType = TUserContact.UserType.enumValue(chatExtra.getChatToUserType());
            switch (userType) {
                case MC_USER:
                    TMcUserContact mcUserContact = HxDao.getInstance().getMcUserContactDao().queryForId(message.getFrom().toLowerCase());
                    if (mcUserContact != null) {
                        recentNickName = NickNameUtil.getNickName(mcUserContact, true);
                    }
                    break;
                case SHOP_USER:
                    TShopContact shopContact = HxDao.getInstance().getShopContactDao().queryForId(message.getFrom().toLowerCase());
                    if (shopContact != null) {
                        recentNickName = NickNameUtil.getNickName(shopContact, true);
                    }
                    break;
            }
            // Single chats are keyed by sender and other chats by recipient. Keys are lowercased
            // to match the DAO ids.
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                username = message.getFrom().toLowerCase();
            } else {
                username = message.getTo().toLowerCase();
            }
            // The group equal to MainParams.getGroupId is stored as a recent contact, not in the
            // group table.
            if (message.getChatType() == EMMessage.ChatType.GroupChat &&
                    !username.equalsIgnoreCase(MainParams.getGroupId())) {
                Group group = HxDao.getInstance().getGroupDao().queryForId(username);
                if (group == null) {
                    group = new Group();
                    group.setGroupId(username);
                    group.setGroupName(username);
                }
                group.setMsgContent(formatMessageContent(message));
                group.setMsgTimeMillis(message.getMsgTime());
                // Group unread grows by one regardless of size, except for the group open in chat.
                if (!username.equalsIgnoreCase(MCHXSDKHelper.getInstance().getChatUserName())) {
                    group.setUnReadCount(group.getUnReadCount() + 1);
                }
                String topActivityName = EasyUtils.getTopActivityName(McApp.getMcApp());
                // The unread-group flag is raised only when the group list is not on top and this
                // group is not the open chat.
                if (!topActivityName.contains("TuLiaoGroupListActivity")
                        && !username.equalsIgnoreCase(MCHXSDKHelper.getInstance().getChatUserName())) {
                    MainParams.setUnreadGroupMsg(true);
                }
                HxDao.getInstance().getGroupDao().createOrUpdate(group);
            } else {
                TRecentContact recentContact = HxDao.getInstance().getRecentContactDao().queryForId(username);
                if (recentContact == null) {
                    recentContact = new TRecentContact();
                    recentContact.setUserName(username);
                    recentContact.setUserType(chatExtra.getChatToUserType());
                    recentContact.setChatType(chatExtra.getChatType());
                }
                recentContact.setUserAvatorUrl(chatExtra.getChatToAvatorUrl());
                recentContact.setUserNickName(recentNickName);
                recentContact.setMsgId(message.getMsgId());
                recentContact.setMsgContent(formatMessageContent(message));
                recentContact.setMsgTimeMillis(message.getMsgTime());
                // On this path shielded is always 0, which overwrites any value already stored.
                recentContact.setShielded(shielded);
                recentContact.setMsgTime(dateFormat.format(message.getMsgTime()));
                // Messages whose sender equals the chat user name add no unread. This compares the
                // raw sender, not the lowercased key.
                if (!message.getFrom().equals(MCHXSDKHelper.getInstance().getChatUserName())) {
                    recentContact.setUnReadCount(recentContact.getUnReadCount() + size);
                }
                HxDao.getInstance().getRecentContactDao().createOrUpdate(recentContact);
            }
        }
    }

    /**
     * Stores a message keyed by its chatTo and always resets unread to 0 for that entry.
     */
    public static void addRecentContact(THXMessage tUserMessage, UserChatExtra userChatExtra) {
        if (tUserMessage != null) {
            String username = tUserMessage.getChatTo().toLowerCase();
            if (tUserMessage.getMsgSource() == THXMessage.MsgSource.GROUP.intValue()&&
                    !username.equalsIgnoreCase(MainParams.getGroupId())) {
                Group group = HxDao.getInstance().getGroupDao().queryForId(username);
                if (group == null) {
                    group = new Group();
                    group.setGroupId(username);
                    group.setGroupName(username);
                }
                group.setMsgContent(formatMessageContent(tUserMessage));
                group.setMsgTimeMillis(tUserMessage.getMsgTime());
                group.setUnReadCount(0);
                HxDao.getInstance().getGroupDao().createOrUpdate(group);
            } else {
                TRecentContact recentContact = HxDao.getInstance().getRecentContactDao().queryForId(username);
                // Profile fields and shielded are set only when the entry is first created. Later
                // calls update only the message fields.
                if (recentContact == null) {
                    int shielded = 0;
                    TUserContact.UserType userType = TUserContact.UserType.enumValue(userChatExtra.getChatToUserType());
                    switch (userType) {
                        case MC_USER:
                            TMcUserContact mcUserContact = HxDao.getInstance().getMcUserContactDao().queryForId(username);
                            if (mcUserContact != null) {
                                // shielded takes the contact's relationship value, or stays 0 when
                                // no contact is stored.
                                shielded = mcUserContact.getRelationship();
                            }
                            break;
                        case SHOP_USER:
                            TShopContact shopContact = HxDao.getInstance().getShopContactDao().queryForId(username);
                            if (shopContact != null) {
                                shielded = shopContact.getRelationship();
                            }
                            break;
                    }
                    recentContact = new TRecentContact();
                    recentContact.setUserAvatorUrl(userChatExtra.getChatToAvatorUrl());
                    recentContact.setUserNickName(userChatExtra.getChatToNickName());
                    recentContact.setUserType(userChatExtra.getChatToUserType());
                    recentContact.setUserName(username);
                    recentContact.setShielded(shielded);
                    recentContact.setChatType(userChatExtra.getChatType());
                }
                recentContact.setMsgId(tUserMessage.getMsgId());
                recentContact.setMsgContent(formatMessageContent(tUserMessage));
                recentContact.setMsgTimeMillis(tUserMessage.getMsgTime());
                recentContact.setMsgTime(dateFormat.format(tUserMessage.getMsgTime()));
                recentContact.setUnReadCount(0);
                HxDao.getInstance().getRecentContactDao().createOrUpdate(recentContact);
            }
        }
    }

    public static String formatMessageContent(EMMessage emMessage) {
        return formatMessageContent(TuLiaoChatLogic.hxToMcMsgType(emMessage), emMessage.getBody().toString());
    }

    private static String formatMessageContent(THXMessage thxMessage) {
        return formatMessageContent(THXMessage.MsgType.enumValue(thxMessage.getMsgType()), thxMessage.getContent());
    }

    /**
     * A null msgType throws at the switch. Types not listed return "".
     */
    private static String formatMessageContent(THXMessage.MsgType msgType, String txtContent) {
        String msgContent = "";
        switch (msgType) {
            case TEXT:
                // Drops the first five characters and the last one, so content needs at least six
                // characters. For example, length 12 keeps indices 5 to 10, which is six
                // characters.
                msgContent = txtContent.substring(5, txtContent.length() - 1);
                // Every bracketed token of two or three characters, such as "[ab]" or "[abc]",
                // becomes [表情].
                msgContent = msgContent.replaceAll("\\[.{2,3}\\]", "[表情]");
                break;
            case IMAGE:
                msgContent = "[图片]";
                break;
            case VOICE:
                msgContent = "[语音]";
                break;
            case VIDEO:
                msgContent = "[视频]";
                break;
            case LOCATION:
                msgContent = "[地理位置]";
                break;
            case SHARE:
                msgContent = "[活动分享]";
                break;
            case FAVOR_GOOD:
                msgContent = "[商品链接]";
                break;
            case TuGou:
                msgContent = "[图购]";
                break;
        }
        return msgContent;
    }
}
