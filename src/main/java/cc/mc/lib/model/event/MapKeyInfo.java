package cc.mc.lib.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Activity seen through a friend's share map key: the owner, the activity times and status as
 * the server sees them, and the share content.
 */
public class MapKeyInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("OwnerName")
	private String ownerName;
	@SerializedName("StartTime")
	private String startTime;
	@SerializedName("EndTime")
	private String endTime;
	@SerializedName("ServerCurrentTime")
	private String serverCurrentTime;
	@SerializedName("Status")
	private int status;
	@SerializedName("Title")
	private String title;
	@SerializedName("Description")
	private String description;
	@SerializedName("ImgUrl")
	private String imgUrl;
	@SerializedName("ShareUrl")
	private String shareUrl;

	public String getOwnerName() {
		return ownerName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * Codes as ActivityInfo.Status: 1 not started, 2 started, 3 finished.
	 */
	public enum Status {
		NOTSTART(1), START(2), FINISHED(3);

		private int mIntValue;

		Status(int intValue) {
			mIntValue = intValue;
		}

		public int intValue() {
			return mIntValue;
		}

		/**
		 * Unknown codes read as START.
		 */
		public static Status enumValue(int intValue) {
			for (Status status : values()) {
				if (status.intValue() == intValue)
					return status;
			}
			return START;
		}
	}
}
