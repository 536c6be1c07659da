/*
 * One message from the secretary message list: its id, type and subtype, a payload string,
 * creation time, and the sender's name, nickname and avatar. A nested enum gives the numeric codes
 * for the message types.
 */
package cc.mc.lib.model.general;

import java.io.Serializable;

public class SecretaryMsgModel implements Serializable {

    private static final long serialVersionUID = 1612388540954473912L;
    /**
     * The fields carry no key annotations, so a mapper that keys by field name reads keys spelled
     * exactly as these capitalised names.
     */
    private int Id;
    private int MsgType;//消息发送类型
    private int MsgSubType;//子类型
    /**
     * Kept as one raw string; this class does not parse it.
     */
    private String ObjectStr;//商品详情
    private String CreateAt;//发布时间
    private String SendUserName;//发送人姓名
    private String SendUserNickName;//发送人昵称
    private String SendUserAvator;//发送人头像

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getMsgSubType() {
        return MsgSubType;
    }

    public void setMsgSubType(int msgSubType) {
        MsgSubType = msgSubType;
    }

    public String getObjectStr() {
        return ObjectStr;
    }

    public void setObjectStr(String objectStr) {
        ObjectStr = objectStr;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public String getSendUserName() {
        return SendUserName;
    }

    public void setSendUserName(String sendUserName) {
        SendUserName = sendUserName;
    }

    public String getSendUserNickName() {
        return SendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        SendUserNickName = sendUserNickName;
    }

    public String getSendUserAvator() {
        return SendUserAvator;
    }

    public void setSendUserAvator(String sendUserAvator) {
        SendUserAvator = sendUserAvator;
    }

    /**
     * Type codes run from 0 to 3. ALL is 0, the same as an unset int MsgType, so a model that was
     * never given a type compares equal to ALL.
     */
    public enum SecretaryMsgType {
        ALL(0), //全部
        FIND(1),//寻商
        NOTIFICATION(2),//通知
        ADMIN(3);//管理员

        int value;

        private SecretaryMsgType(int value) {
            this.value = value;
        }

        /**
         * Returns the code fixed at construction, for comparing against the int type fields.
         */
        public int intValue() {
            return this.value;
        }
    }

}
