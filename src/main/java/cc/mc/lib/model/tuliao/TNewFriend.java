/*
 * Holds an invitation record that Gson parses and ORMLite stores with the same set of fields. It
 * is keyed by NameOrId, so a second row for the same sender can only replace the first. The Status
 * enum converts between the stored int and named states.
 */
package cc.mc.lib.model.tuliao;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row of a friend invitation, keyed by the inviter's name or id. It travels as the
 * JSON reason of the chat SDK's invitation, so every field has a key.
 */
@DatabaseTable(tableName = "new_friend")
public class TNewFriend implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Codes are fixed by value, not by ordinal, so reordering the constants does not change the
	 * meaning of stored rows.
	 */
	public enum Status {
		PENDING(0), ACCEPTED(1), REFUSED(2);

		private int mIntValue;

		private Status(int value) {
			mIntValue = value;
		}

		public int intValue() {
			return mIntValue;
		}

		/**
		 * Unknown codes read as PENDING.
		 */
		public static Status enumValue(int value) {
			// Scans the three constants in order. For example, 2 returns REFUSED, while 7 or -1
			// matches nothing and falls through.
			for (Status type : Status.values()) {
				if (type.intValue() == value) {
					return type;
				}
			}
			return PENDING;
		}
	}

	@DatabaseField(id = true, columnName = "name_or_id")
	@SerializedName("NameOrId")
	private String nameOrId;
	@DatabaseField(columnName = "nick_name")
	@SerializedName("NickName")
	private String nickName;
	@DatabaseField(columnName = "avator_url")
	@SerializedName("AvatorUrl")
	private String avatorUrl;
	@DatabaseField(columnName = "reason")
	@SerializedName("Reason")
	private String reason;
	/**
	 * Raw status code; write it as Status.ACCEPTED.intValue() and read it through
	 * Status.enumValue, which turns unknown values into PENDING.
	 */
	@DatabaseField(columnName = "status")
	@SerializedName("Status")
	private int status;
	@DatabaseField(columnName = "user_type")
	@SerializedName("UserType")
	private int userType;
	@DatabaseField(columnName = "shop_id")
	@SerializedName("ShopId")
	private String shopId;
	/**
	 * ORMLite stores this long as an integer column, so ordering by time sorts numerically.
	 */
	@DatabaseField(columnName = "time")
	@SerializedName("Time")
	private long time;

	public String getNameOrId() {
		return nameOrId;
	}

	public void setNameOrId(String nameOrId) {
		this.nameOrId = nameOrId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
