/*
 * Plain serializable record holding three integer ids or codes, a style name, an image address, a
 * company name and four counts kept as strings. Each setter stores whatever it receives, so
 * nothing here checks values or keeps a code and its name in step.
 */
package cc.mc.lib.model.peigou;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field makes earlier serialized instances fail to read back.
 */
public class ALBasic implements Serializable {
	private int BALId;
	private int ALId;
	private int DecoStyle;
	private String DecoStyleName;
	private String ImageUrl;
	private String CorpName;
	/**
	 * These four counts are text, not numbers: callers must parse them before doing arithmetic,
	 * and an unset one reads as null rather than zero.
	 */
	private String LikeCount;
	private String ViewCount;
	private String FavorCount;
	private String GoodGroupCount;

	public int getBALId() {
		return BALId;
	}

	public void setBALId(int bALId) {
		BALId = bALId;
	}

	public int getALId() {
		return ALId;
	}

	public void setALId(int aLId) {
		ALId = aLId;
	}

	public int getDecoStyle() {
		return DecoStyle;
	}

	public void setDecoStyle(int decoStyle) {
		DecoStyle = decoStyle;
	}

	public String getDecoStyleName() {
		return DecoStyleName;
	}

	public void setDecoStyleName(String decoStyleName) {
		DecoStyleName = decoStyleName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getCorpName() {
		return CorpName;
	}

	public void setCorpName(String corpName) {
		CorpName = corpName;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public String getViewCount() {
		return ViewCount;
	}

	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}

	public String getFavorCount() {
		return FavorCount;
	}

	public void setFavorCount(String favorCount) {
		FavorCount = favorCount;
	}

	public String getGoodGroupCount() {
		return GoodGroupCount;
	}

	public void setGoodGroupCount(String goodGroupCount) {
		GoodGroupCount = goodGroupCount;
	}

}
