/*
 * Advertisement entry parsed by Gson: an image URL and two link targets, Href and HrefForApp, kept
 * side by side so the caller picks one; this class never chooses between them.
 */
package cc.mc.lib.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Href")
	private String href;
	@SerializedName("HrefForApp")
	private String hrefForApp;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getHref() {
		return href;
	}

	public String getHrefForApp() {
		return hrefForApp;
	}
}
