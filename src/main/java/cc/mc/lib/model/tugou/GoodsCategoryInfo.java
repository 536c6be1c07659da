/*
 * Holds a goods category node parsed from JSON, with child categories of the same type nested
 * under SubGoodsCategoryInfo, so the nodes form a tree. Level, FuncName and FuncType can be
 * overwritten after parsing, and a selection flag is kept alongside the parsed values.
 */
package cc.mc.lib.model.tugou;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Id")
	private int id;
	@SerializedName("CategoryId")
	private int categoryId;
	@SerializedName("IndustryId")
	private int industryId;
	@SerializedName("GoodsName")
	private String goodsName;
	@SerializedName("Level")
	private int level;
	@SerializedName("FuncName")
	private String funcName;
	@SerializedName("FuncType")
	private int funcType;
	/**
	 * Children of this node; the list is null when the key is absent, so code that walks the tree
	 * must check it before recursing.
	 */
	@SerializedName("SubGoodsCategoryInfo")
	private List<GoodsCategoryInfo> subGoodsCategoryInfo;
	/**
	 * Private and without an annotation, so only a JSON key spelled isSelected or a call to
	 * setIsSelected changes it.
	 */
	private boolean isSelected;

	public int getId() {
		return id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getIndustryId() {
		return industryId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public int getFuncType() {
		return funcType;
	}

	public void setFuncType(int funcType) {
		this.funcType = funcType;
	}

	public List<GoodsCategoryInfo> getSubGoodsCategoryInfo() {
		return subGoodsCategoryInfo;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
