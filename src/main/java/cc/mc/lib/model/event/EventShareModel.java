package cc.mc.lib.model.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Share content of an activity: built from the activity (or the map key of a friend's share)
 * and sent as the JSON of a share chat message.
 */
public class EventShareModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Title")
	private String title;
	@SerializedName("Description")
	private String description;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Url")
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public EventShareModel(ActivityInfo activityInfo) {
		this.title = activityInfo.getTitle();
		this.description = activityInfo.getDescription();
		this.imageUrl = activityInfo.getImgUrl();
		this.url = activityInfo.getShareUrl();
	}

	public EventShareModel(MapKeyInfo mapKeyInfo) {
		this.title = mapKeyInfo.getTitle();
		this.description = mapKeyInfo.getDescription();
		this.imageUrl = mapKeyInfo.getImgUrl();
		this.url = mapKeyInfo.getShareUrl();
	}
}
