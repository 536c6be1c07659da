/*
 * Describes the other side of a chat: the peer's name or group id, user type, avatar URL, display
 * nickname, whether the chat is one-to-one or group, and whether speaking is allowed. A
 * constructor can copy these from a group, a personal contact, a recent contact or a shop contact,
 * or take them as plain values. Where the source object does not carry a value, the constructor
 * fills in a fixed user-type or source constant. Every field can be changed later through its
 * setter, and the class is Serializable so an instance can be written out whole.
 */
package cc.mc.lib.model.extra;

import android.text.TextUtils;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.utils.NickNameUtil;

import java.io.Serializable;

public class UserChatExtra implements Serializable
{
    private static final long serialVersionUID = 5426075160668543100L;

    public static final String TAG = "UserChatExtra";

    private String chatToName;    //会话接受者姓名

    private int chatToUserType;    //会话接受者类型

    private String chatToAvatorUrl;    //接受者头像

    private String chatToNickName;    // 会话接受者昵称

    /**
     * Defaults to the USER source, so constructors that never touch it, such as the empty one and
     * the four-argument one, describe a one-to-one chat.
     */
    private int chatType = THXMessage.MsgSource.USER.intValue();//是否是群组聊天

    /**
     * Starts true; among the constructors only the group one copies a real value, so every
     * one-to-one extra keeps true unless setCanSpeak is called.
     */
    private boolean canSpeak = true;//是否允许说话 仅针对群组

    public UserChatExtra()
    {

    }

    //群组聊天构造函数
    public UserChatExtra(Group group)
    {
        // For a group, chatToName carries the group id while the group's display name goes into
        // chatToNickName; chatToUserType stays at 0.
        chatToName = group.getGroupId();
        chatToAvatorUrl = group.getAvatorUrl();
        chatToNickName = group.getName();
        chatType = THXMessage.MsgSource.GROUP.intValue();
        canSpeak = group.isCanSpeak();
    }

    public UserChatExtra(TMcUserContact mcUserContact)
    {
        chatToAvatorUrl = mcUserContact.getAvatorUrl();
        chatToName = mcUserContact.getUserName();
        // The display name comes from NickNameUtil rather than from a raw field of the contact.
        chatToNickName = NickNameUtil.getNickName(mcUserContact, true);
        chatToUserType = TUserContact.UserType.MC_USER.intValue();
        chatType = THXMessage.MsgSource.USER.intValue();
    }

    public UserChatExtra(TRecentContact recentContact)
    {
        chatToAvatorUrl = recentContact.getUserAvatorUrl();
        chatToName = recentContact.getUserName();
        // TextUtils.isEmpty is true for both null and "", so a contact without a nickname shows
        // its user name instead.
        if (TextUtils.isEmpty(recentContact.getUserNickName()))
        {
            chatToNickName = recentContact.getUserName();
        } else
        {
            chatToNickName = recentContact.getUserNickName();
        }
        chatToUserType = recentContact.getUserType();
        // chatType is copied from the recent contact rather than fixed, so this constructor can
        // yield either source value.
        chatType = recentContact.getChatType();
        chatToName = recentContact.getUserName();
    }

    public UserChatExtra(TShopContact shopContact)
    {
        chatToAvatorUrl = shopContact.getAvatorUrl();
        chatToName = shopContact.getUserName();
        chatToNickName = NickNameUtil.getNickName(shopContact, true);
        // Marks the peer as a shop user; otherwise this has the same shape as the personal-contact
        // constructor.
        chatToUserType = TUserContact.UserType.SHOP_USER.intValue();
        chatToName = shopContact.getUserName();
        chatType = THXMessage.MsgSource.USER.intValue();
    }

    /**
     * Leaves chatType at USER and canSpeak at true; call the setters afterwards for a group chat.
     */
    public UserChatExtra(String chatToName, int chatToUserType, String chatToAvatorUrl, String chatToNickName)
    {
        this.chatToName = chatToName;
        this.chatToUserType = chatToUserType;
        this.chatToAvatorUrl = chatToAvatorUrl;
        this.chatToNickName = chatToNickName;
    }

    /**
     * @return the chatToName
     */
    public String getChatToName()
    {
        return chatToName;
    }

    /**
     * @param chatToName the chatToName to set
     */
    public void setChatToName(String chatToName)
    {
        this.chatToName = chatToName;
    }

    /**
     * @return the chatToUserType
     */
    public int getChatToUserType()
    {
        return chatToUserType;
    }

    /**
     * @param chatToUserType the chatToUserType to set
     */
    public void setChatToUserType(int chatToUserType)
    {
        this.chatToUserType = chatToUserType;
    }

    /**
     * @return the chatToAvatorUrl
     */
    public String getChatToAvatorUrl()
    {
        return chatToAvatorUrl;
    }

    /**
     * @param chatToAvatorUrl the chatToAvatorUrl to set
     */
    public void setChatToAvatorUrl(String chatToAvatorUrl)
    {
        this.chatToAvatorUrl = chatToAvatorUrl;
    }

    /**
     * @return the chatToNickName
     */
    public String getChatToNickName()
    {
        return chatToNickName;
    }

    /**
     * @param chatToNickName the chatToNickName to set
     */
    public void setChatToNickName(String chatToNickName)
    {
        this.chatToNickName = chatToNickName;
    }

    /**
     * @return the chatType
     */
    public int getChatType()
    {
        return chatType;
    }

    /**
     * @param chatType the chatType to set
     */
    public void setChatType(int chatType)
    {
        this.chatType = chatType;
    }

    /**
     * @return the canSpeak
     */
    public boolean isCanSpeak()
    {
        return canSpeak;
    }

    /**
     * @param canSpeak the canSpeak to set
     */
    public void setCanSpeak(boolean canSpeak)
    {
        this.canSpeak = canSpeak;
    }

    @Override
    public String toString()
    {
        // Only the four identity fields are printed; chatType and canSpeak are left out of the
        // text.
        return "UserChatExtra [chatToName=" + chatToName + ", chatToUserType=" + chatToUserType + ", chatToAvatorUrl=" + chatToAvatorUrl + ", chatToNickName=" + chatToNickName + "]";
    }

}
