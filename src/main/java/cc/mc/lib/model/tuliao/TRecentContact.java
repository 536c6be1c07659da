/*
 * A per-session summary row kept only in the local database. It has no JSON keys, so callers fill
 * it through setters and save it with ORMLite. It holds who the session is with, the last
 * message's id, text and time, an unread count and a shielded flag.
 */
package cc.mc.lib.model.tuliao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row of a chat session (user or group), keyed by the lower-cased user name or group id.
 */
@DatabaseTable(tableName = "recent_contact")
public class TRecentContact implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * One primary key serves both user chats and group chats, so a user name equal to a group id
	 * would fall into the same row.
	 */
	@DatabaseField(id = true, columnName = "user_name")
	private String userName;
	@DatabaseField(columnName = "user_nick_name")
	private String userNickName;
	@DatabaseField(columnName = "user_avator_url")
	private String userAvatorUrl;
	@DatabaseField(columnName = "user_type")
	private int userType;
	@DatabaseField(columnName = "chat_type")
	private int chatType;
	@DatabaseField(columnName = "msg_id")
	private String msgId;
	@DatabaseField(columnName = "msg_content")
	private String msgContent;
	/**
	 * Ordering sessions by this text compares it character by character; msgTimeMillis gives
	 * numeric order.
	 */
	@DatabaseField(columnName = "msg_time")
	private String msgTime;
	/**
	 * The column is spelled msg_time_mills, unlike the field, so raw queries and orderBy calls
	 * must use that spelling.
	 */
	@DatabaseField(columnName = "msg_time_mills")
	private long msgTimeMillis;
	/**
	 * No bound is enforced here, so callers must keep it at zero or above.
	 */
	@DatabaseField(columnName = "unread_count")
	private int unReadCount;
	/**
	 * Stored as an int; this class gives no meaning to particular values.
	 */
	@DatabaseField(columnName = "shielded")
	private int shielded;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserAvatorUrl() {
		return userAvatorUrl;
	}

	public void setUserAvatorUrl(String userAvatorUrl) {
		this.userAvatorUrl = userAvatorUrl;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public long getMsgTimeMillis() {
		return msgTimeMillis;
	}

	public void setMsgTimeMillis(long msgTimeMillis) {
		this.msgTimeMillis = msgTimeMillis;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getShielded() {
		return shielded;
	}

	public void setShielded(int shielded) {
		this.shielded = shielded;
	}
}
