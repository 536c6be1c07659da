/*
 * Serializable record describing one item by id, name, image, company, designer, function type and
 * decoration style, plus like, view and group counts. Each getter returns its field as last set;
 * unset ints read as 0 and unset strings as null. Codes and their display names sit side by side,
 * with nothing tying them together.
 */
package cc.mc.lib.model.peigou;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class structure, so any field
 * change stops older serialized copies from deserializing.
 */
public class XgtBasicInfo implements Serializable {
	private int XgtId;
	private String XgtName;
	private String XgtImageUrl;
	private String CorpName;
	private String CorpRemark;
	private String DesignerName;
	private String DesignerAvator;
	private int GroupCount;
	private int FuncType;
	/**
	 * Unlike the string counts in ALBasic, these counts are ints, so they can be summed directly
	 * but cannot tell a missing value apart from 0.
	 */
	private int LikeCount;
	private int ViewCount;
	private String FuncName;
	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	private String CreateAt;
	private int DecoStyle;
	private String DecoStyleName;

	public String getDecoStyleName() {
		return DecoStyleName;
	}

	public void setDecoStyleName(String decoStyleName) {
		DecoStyleName = decoStyleName;
	}

	public int getDecoStyle() {
		return DecoStyle;
	}

	public void setDecoStyle(int decoStyle) {
		DecoStyle = decoStyle;
	}

	public String getFuncName() {
		return FuncName;
	}

	public void setFuncName(String funcName) {
		FuncName = funcName;
	}

	public String getCreateAt() {
		return CreateAt;
	}

	public void setCreateAt(String createAt) {
		CreateAt = createAt;
	}

	public int getXgtId() {
		return XgtId;
	}

	public void setXgtId(int xgtId) {
		XgtId = xgtId;
	}

	public String getXgtName() {
		return XgtName;
	}

	public void setXgtName(String xgtName) {
		XgtName = xgtName;
	}

	public String getXgtImageUrl() {
		return XgtImageUrl;
	}

	public void setXgtImageUrl(String xgtImageUrl) {
		XgtImageUrl = xgtImageUrl;
	}

	public String getCorpName() {
		return CorpName;
	}

	public void setCorpName(String corpName) {
		CorpName = corpName;
	}

	public String getCorpRemark() {
		return CorpRemark;
	}

	public void setCorpRemark(String corpRemark) {
		CorpRemark = corpRemark;
	}

	public String getDesignerName() {
		return DesignerName;
	}

	public void setDesignerName(String designerName) {
		DesignerName = designerName;
	}

	public String getDesignerAvator() {
		return DesignerAvator;
	}

	public void setDesignerAvator(String designerAvator) {
		DesignerAvator = designerAvator;
	}

	public int getFuncType() {
		return FuncType;
	}

	public void setFuncType(int funcType) {
		FuncType = funcType;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}

	public int getGroupCount() {
		return GroupCount;
	}

	public void setGroupCount(int groupCount) {
		GroupCount = groupCount;
	}
}
