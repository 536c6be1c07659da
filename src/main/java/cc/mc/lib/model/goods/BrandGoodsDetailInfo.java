/*
 * Section of a goods detail parsed by Gson: a title, text content and an image URL, each null when
 * its key is missing.
 */
package cc.mc.lib.model.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandGoodsDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Title")
	private String title;
	@SerializedName("Content")
	private String content;
	@SerializedName("ImageUrl")
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
