package cc.mc.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Attribute value of a favourite-goods chat message; the receiver reads the keys id, name,
 * content (brand), img, xj (detail images) and ex (example images).
 */
public class CustomAttrValue implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	private int id;
	@SerializedName("name")
	private String name;
	@SerializedName("content")
	private String content;
	@SerializedName("img")
	private String img;
	@SerializedName("url")
	private String url;
	@SerializedName("xj")
	private int xj;
	@SerializedName("ex")
	private int ex;

	public CustomAttrValue(int id, String name, String content, String img, String url, int xj, int ex) {
		this.id = id;
		this.name = name;
		this.content = content;
		this.img = img;
		this.url = url;
		this.xj = xj;
		this.ex = ex;
	}
}
