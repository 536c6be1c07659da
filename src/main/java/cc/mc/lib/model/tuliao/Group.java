/*
 * Describes a chat group that is read from JSON keys through Gson's SerializedName and also stored
 * as one row of the ORMLite table group_contact, keyed by groupId. Server-named fields such as
 * names, flags, limits and the member list sit beside three columns with no JSON key name, while
 * setAuthType is neither stored nor mapped. Members are modelled by the inner GroupUser class, and
 * SetAuthType gives the two permission kinds an int code.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "group_contact")
public class Group implements Serializable{
	
	public static final String TAG = "Group";

	/**
	 * groupId is the table's primary key, so it must be set before a row is stored, and no two
	 * rows can share it.
	 */
	@DatabaseField(id = true, columnName = "group_id")
	@SerializedName("GroupId")
	private String groupId;
	
	@DatabaseField(columnName = "name")
	@SerializedName("Name")
	private String name;
	
	@DatabaseField(columnName = "group_name")
	@SerializedName("GroupName")
	private String groupName;

	/**
	 * A bare DatabaseField takes its column name from the Java field name, so renaming one of
	 * these fields also renames its column.
	 */
	@DatabaseField
	@SerializedName("Description")
	private String description;

	@DatabaseField
	@SerializedName("Public")
	private boolean isPublic;

	@DatabaseField
	@SerializedName("MembersOnly")
	private boolean isMembersOnly;

	@DatabaseField
	@SerializedName("AllowInvites")
	private boolean isAllowInvites;

	@DatabaseField
	@SerializedName("MaxUsers")
	private int maxUsers;
	
	@DatabaseField
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	
	@DatabaseField
	@SerializedName("GroupUserCount")
	private int groupUserCount;
	
	/**
	 * The member list has no DatabaseField, so it is never written to group_contact; a Group
	 * loaded from the table has a null list until it is set again.
	 */
	@SerializedName("GroupUsers")
	private List<GroupUser> groupUserList;
	
	/**
	 * These three columns carry no SerializedName, so unlike the fields above they have no server
	 * key name bound to them.
	 */
	@DatabaseField(columnName = "msg_time_mills")
	private long msgTimeMillis;

	@DatabaseField(columnName = "msg_content")
	private String msgContent;
	
	@DatabaseField(columnName = "unread_count")
	private int unReadCount;

	/**
	 * Speaking and history viewing start as true and shielding as false; Gson builds the object
	 * through the implicit no-argument constructor, so these initializers run and a JSON reply
	 * that leaves a key out keeps the default.
	 */
	@DatabaseField(columnName = "can_speak")
	@SerializedName("CanSpeak")
	private boolean CanSpeak = true;
	
	@DatabaseField(columnName = "can_view_history")
	@SerializedName("CanViewHistory")
	private boolean CanViewHistory = true;
	
	@DatabaseField(columnName = "is_shield")
	@SerializedName("IsShield")
	private boolean IsShield = false;
	
	/**
	 * Not stored and not mapped from JSON, so it lives only on this object, though Java
	 * serialization still carries it because every enum is serializable.
	 */
	private SetAuthType setAuthType;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean isMembersOnly() {
		return isMembersOnly;
	}

	public void setMembersOnly(boolean isMembersOnly) {
		this.isMembersOnly = isMembersOnly;
	}

	public boolean isAllowInvites() {
		return isAllowInvites;
	}

	public void setAllowInvites(boolean isAllowInvites) {
		this.isAllowInvites = isAllowInvites;
	}

	public int getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public int getGroupUserCount() {
		return groupUserCount;
	}

	public void setGroupUserCount(int groupUserCount) {
		this.groupUserCount = groupUserCount;
	}

	public List<GroupUser> getGroupUserList() {
		return groupUserList;
	}

	public void setGroupUserList(List<GroupUser> groupUserList) {
		this.groupUserList = groupUserList;
	}

	public long getMsgTimeMillis() {
		return msgTimeMillis;
	}

	public void setMsgTimeMillis(long msgTimeMillis) {
		this.msgTimeMillis = msgTimeMillis;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public boolean isCanSpeak() {
		return CanSpeak;
	}

	public void setCanSpeak(boolean canSpeak) {
		CanSpeak = canSpeak;
	}

	public boolean isIsShield() {
		return IsShield;
	}

	public void setIsShield(boolean isShield) {
		IsShield = isShield;
	}

	public boolean isCanViewHistory() {
		return CanViewHistory;
	}

	public void setCanViewHistory(boolean canViewHistory) {
		CanViewHistory = canViewHistory;
	}
	
	/**
	 * Non-static inner class, so outside a reflective reader each instance has to be created from
	 * an existing Group, as group.new GroupUser(). Unlike Group's own CanSpeak and CanViewHistory,
	 * which start true, these member flags have no initializer and read false until they are set.
	 */
	public class GroupUser extends TMcUserContact {
		@SerializedName("IsOwner")
		private boolean isOwner;

		@SerializedName("CanViewHistory")
		private boolean isCanViewHistory;
		
		@SerializedName("CanSpeak")
		private boolean isCanSpeak;
		
		@SerializedName("SendUserFirstName")
		private String SendUserFirstName;
		
		private boolean isSelect;

		public String getSendUserFirstName() {
			return SendUserFirstName;
		}

		public void setSendUserFirstName(String sendUserFirstName) {
			SendUserFirstName = sendUserFirstName;
		}

		public boolean isCanSpeak() {
			return isCanSpeak;
		}

		public void setCanSpeak(boolean isCanSpeak) {
			this.isCanSpeak = isCanSpeak;
		}

		public boolean isCanViewHistory() {
			return isCanViewHistory;
		}

		public void setCanViewHistory(boolean isCanViewHistory) {
			this.isCanViewHistory = isCanViewHistory;
		}

		public boolean isOwner() {
			return isOwner;
		}

		public void setOwner(boolean isOwner) {
			this.isOwner = isOwner;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setIsSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
	
	/**
	 * Each permission kind has a fixed code, SPEAK 1 and VIEW 2, read through intValue; there is
	 * no lookup here from a code back to a constant.
	 */
	public enum SetAuthType {
		SPEAK(1), VIEW(2);

		int value;

		private SetAuthType(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}

	public SetAuthType getSetAuthType() {
		return setAuthType;
	}

	public void setSetAuthType(SetAuthType setAuthType) {
		this.setAuthType = setAuthType;
	}
}
