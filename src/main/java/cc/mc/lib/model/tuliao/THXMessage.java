/*
 * Stores one chat message as a row of the ORMLite table chat_message, keyed by msgId, holding the
 * sender, the other party, the content and a time. Status, direction, message type, source and
 * sender type are stored as plain ints, and the five nested enums map between those ints and named
 * constants. Each enum's enumValue scans values() for a matching code and returns that enum's
 * default constant when nothing matches, so an unknown code never yields null.
 */
package cc.mc.lib.model.tuliao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chat_message")
public class THXMessage {

    public enum Direction {
        SEND(1), RECEIVE(2);

        private int mIntValue;

        private Direction(int value) {
            mIntValue = value;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Linear scan over both constants: enumValue(2) gives RECEIVE, while 0 or any other
         * unmatched code gives SEND through getDefault.
         */
        public static Direction enumValue(int value) {
            for (Direction type : Direction.values()) {
                if (type.intValue() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static Direction getDefault() {
            return SEND;
        }
    }

    public enum MsgType {
        /**
         * Codes 1 to 11 are all used, but SHARE is 4096 and TuGou (11) is declared last, so
         * ordinal() does not equal the code; storing ordinal() instead of intValue() would write
         * different numbers.
         */
        TEXT(1), IMAGE(2), LOCATION(3), VOICE(4), FAVOR_GOOD(5), VIDEO(6), custom(7), BOUNS(8), VOTE(9), LOTTERY(10), SHARE(4096), TuGou(11);

        private int mIntValue;

        private MsgType(int value) {
            mIntValue = value;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Matches by code, not by position: enumValue(4096) returns SHARE, enumValue(11) returns
         * TuGou, and an unlisted code such as 12 falls back to TEXT.
         */
        public static MsgType enumValue(int value) {
            for (MsgType type : MsgType.values()) {
                if (type.intValue() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static MsgType getDefault() {
            return TEXT;
        }

    }

    public enum MsgStatus {
        PROGRESSING(0), SUCCESS(1), FAILURE(2);

        private int mIntValue;

        private MsgStatus(int value) {
            mIntValue = value;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * An unmatched status code reads as FAILURE rather than PROGRESSING or SUCCESS, so any
         * out-of-range value shows the message as failed; enumValue(0) gives PROGRESSING.
         */
        public static MsgStatus enumValue(int value) {
            for (MsgStatus type : MsgStatus.values()) {
                if (type.intValue() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static MsgStatus getDefault() {
            return FAILURE;
        }
    }

    public enum SendUserType {
        PROPRIETOR(1), SHOP(2);

        private int mIntValue;

        private SendUserType(int value) {
            mIntValue = value;
        }

        public int intValue() {
            return mIntValue;
        }

        /**
         * Unknown sender codes fall back to PROPRIETOR, so a value such as 0 reads the same as 1.
         */
        public static SendUserType enumValue(int value) {
            for (SendUserType type : SendUserType.values()) {
                if (type.intValue() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static SendUserType getDefault() {
            return PROPRIETOR;
        }
    }

    public enum MsgSource {
        /**
         * GROUP is 1 and USER is 2, the reverse of declaration order, and an unmatched code such
         * as 0 falls back to USER.
         */
        USER(2), GROUP(1);

        private int mIntValue;

        private MsgSource(int value) {
            mIntValue = value;
        }

        public int intValue() {
            return mIntValue;
        }

        public static MsgSource enumValue(int value) {
            for (MsgSource type : MsgSource.values()) {
                if (type.intValue() == value) {
                    return type;
                }
            }
            return getDefault();
        }

        public static MsgSource getDefault() {
            return USER;
        }
    }

    /**
     * msgId is the primary key, so it must be set before a row is stored, and each stored message
     * needs a distinct id.
     */
    @DatabaseField(id = true, columnName = "msg_id")
    protected String msgId;// 消息id

    @DatabaseField(columnName = "send_user_name")
    private String sendUserName;// 发送者userName

    @DatabaseField(columnName = "chat_to")
    private String chatTo;// 聊天的对方，当msg_Source=1时，等于群组id

    @DatabaseField(columnName = "send_user_nick")
    private String sendUserNickName;// 发送者userNickName

    @DatabaseField(columnName = "send_user_avator")
    private String sendUserAvator;// 发送者头像

    @DatabaseField
    protected int status;// 消息状态 0:进行中 1：成功 2：失败

    /**
     * Direction.enumValue turns this code back into SEND or RECEIVE and reads any other value as
     * SEND.
     */
    @DatabaseField
    protected int direction;// 方向

    @DatabaseField
    protected String content;// 消息内容

    /**
     * MsgType.enumValue turns this number into a constant and reads unknown numbers as TEXT.
     */
    @DatabaseField(columnName = "msg_Type")
    protected int msgType;// 消息类型

    @DatabaseField(columnName = "msg_Source")
    private int msgSource;// 消息来源，1：群组消息，2：个人消息

    @DatabaseField(columnName = "send_user_type")
    private int sendUserType;// 发送方类型，1：车主，2：商家

    @DatabaseField(columnName = "msg_time")
    protected long msgTime;// 消息发送时间

    /**
     * Starts false for a new object and is changed only through setIsListened.
     */
    @DatabaseField(columnName = "voice_listened")
    protected boolean isListened;

    public int getSendUserType() {
        return sendUserType;
    }

    public void setSendUserType(int sendUserType) {
        this.sendUserType = sendUserType;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAvator() {
        return sendUserAvator;
    }

    public void setSendUserAvator(String sendUserAvator) {
        this.sendUserAvator = sendUserAvator;
    }

    public String getChatTo() {
        return chatTo;
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setIsListened(boolean isListened) {
        this.isListened = isListened;
    }
}
