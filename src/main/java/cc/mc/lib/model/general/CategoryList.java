/*
 * A category name with its industries, each parsed as a BaseModel from the Id and Name keys.
 */
package cc.mc.lib.model.general;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryList implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("CategoryName")
	private String categoryName;
	/**
	 * Null when the IndustryInfo key is missing; Gson creates the list only when the key is
	 * present.
	 */
	@SerializedName("IndustryInfo")
	private List<BaseModel> industryInfo;

	public String getCategoryName() {
		return categoryName;
	}

	public List<BaseModel> getIndustryInfo() {
		return industryInfo;
	}
}
