/*
 * Describes one recent conversation partner read from JSON: the partner's user name, nickname,
 * first name, int type, avatar and remark, plus a list of RecentMessage entries under the key
 * Messages. Unlike its inner RecentMessage, the outer class does not implement Serializable.
 * Values pass through setters and getters unchanged, and no ordering, limit or unread handling is
 * applied here.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentContact {
    @SerializedName("ContactUserName")
    private String ContactUserName;
    @SerializedName("ContactUserNickName")
    private String ContactUserNickName;
    @SerializedName("ContactUserFirstName")
    private String ContactUserFirstName;
    @SerializedName("ContactUserType")
    private int ContactUserType;
    @SerializedName("ContactAvator")
    private String ContactAvator;
    @SerializedName("ContactRemark")
    private String ContactRemark;
    /**
     * Holds whatever list was deserialized or set; it is null when the JSON has no Messages key,
     * so callers must check for null before iterating.
     */
    @SerializedName("Messages")
    private List<RecentMessage> messages;

    public String getContactUserFirstName() {
        return ContactUserFirstName;
    }

    public void setContactUserFirstName(String contactUserFirstName) {
        ContactUserFirstName = contactUserFirstName;
    }

    public String getContactUserName() {
        return ContactUserName;
    }

    public void setContactUserName(String ContactUserName) {
        this.ContactUserName = ContactUserName;
    }

    public int getContactUserType() {
        return ContactUserType;
    }

    public void setContactUserType(int ContactUserType) {
        this.ContactUserType = ContactUserType;
    }

    public String getContactAvator() {
        return ContactAvator;
    }

    public void setContactAvator(String ContactAvator) {
        this.ContactAvator = ContactAvator;
    }

    public String getContactRemark() {
        return ContactRemark;
    }

    public void setContactRemark(String ContactRemark) {
        this.ContactRemark = ContactRemark;
    }

    /**
     * Returns the stored list itself rather than a copy made here, so adding or removing entries
     * through it changes this contact's messages.
     */
    public List<RecentMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<RecentMessage> messages) {
        this.messages = messages;
    }

    public String getContactUserNickName() {
        return ContactUserNickName;
    }

    public void setContactUserNickName(String ContactUserNickName) {
        this.ContactUserNickName = ContactUserNickName;
    }

    /**
     * Non-static inner class, so outside a reflective reader an instance has to be made from an
     * existing RecentContact. It carries only five of Message's keys (guid, creation time, sender
     * name, sender type and content) and has no content type, nickname or avatar, so those have to
     * be found elsewhere, for example on the enclosing contact.
     */
    public class RecentMessage implements Serializable {
        @SerializedName("MessageGuid")
        private String MessageGuid;
        @SerializedName("CreateAt")
        private String CreateAt;
        @SerializedName("SendUserName")
        private String SendUserName;
        @SerializedName("SendUserType")
        private int SendUserType;
        @SerializedName("MessageContent")
        private String MessageContent;

        public String getMessageGuid() {
            return MessageGuid;
        }

        public void setMessageGuid(String MessageGuid) {
            this.MessageGuid = MessageGuid;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public String getSendUserName() {
            return SendUserName;
        }

        public void setSendUserName(String SendUserName) {
            this.SendUserName = SendUserName;
        }

        public int getSendUserType() {
            return SendUserType;
        }

        public void setSendUserType(int SendUserType) {
            this.SendUserType = SendUserType;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public void setMessageContent(String MessageContent) {
            this.MessageContent = MessageContent;
        }
    }
}
