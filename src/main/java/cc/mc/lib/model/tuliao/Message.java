/*
 * Holds one chat message as delivered in JSON, with every field bound by SerializedName to a
 * server key such as MessageGuid or SendUserAvator. It is a Serializable, mutable bean that is
 * built through a single eight-argument constructor and changed through setters. Unlike
 * THXMessage, it has no database mapping.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Message implements Serializable {

    @SerializedName("MessageGuid")
    private String messageGuid;
    @SerializedName("CreateAt")
    private String createAt;
    @SerializedName("SendUserName")
    private String sendUserName;
    /**
     * The sender kind and the content kind are kept as raw ints; THXMessage.SendUserType.enumValue
     * and MsgType.enumValue can turn such codes into constants, and they return PROPRIETOR and
     * TEXT for unknown values.
     */
    @SerializedName("SendUserType")
    private int sendUserType;
    @SerializedName("MessageContent")
    private String messageContent;
    @SerializedName("MessageContentType")
    private int messageContentType;
    @SerializedName("SendUserNickName")
    private String SendUserNickName;
    @SerializedName("SendUserAvator")
    private String SendUserAvator;

    /**
     * This is the only constructor, so every Message is made with all eight values, assigned in
     * parameter order. Because sendUserType and messageContentType are plain ints, a call such as
     * new Message(guid, at, name, 2, text, 1, nick, avatar) still compiles if the two codes are
     * swapped.
     */
    public Message(String messageGuid, String createAt, String sendUserName, int sendUserType, String messageContent, int messageContentType, String sendUserNickName, String sendUserAvator) {
        this.messageGuid = messageGuid;
        this.createAt = createAt;
        this.sendUserName = sendUserName;
        this.sendUserType = sendUserType;
        this.messageContent = messageContent;
        this.messageContentType = messageContentType;
        this.SendUserNickName = sendUserNickName;
        this.SendUserAvator = sendUserAvator;
    }

    public String getMessageGuid() {
        return messageGuid;
    }

    public void setMessageGuid(String messageGuid) {
        this.messageGuid = messageGuid;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getSendUserType() {
        return sendUserType;
    }

    public void setSendUserType(int sendUserType) {
        this.sendUserType = sendUserType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getSendUserNickName() {
        return SendUserNickName;
    }

    public void setSendUserNickName(String SendUserNickName) {
        this.SendUserNickName = SendUserNickName;
    }

    public String getSendUserAvator() {
        return SendUserAvator;
    }

    public void setSendUserAvator(String SendUserAvator) {
        this.SendUserAvator = SendUserAvator;
    }
}
