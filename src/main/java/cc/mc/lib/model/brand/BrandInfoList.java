/*
 * Brand list entry: id and name come from BaseModel's Id and Name keys, and Gson adds a nested
 * statistics object, an HTML description and a logo URL.
 */
package cc.mc.lib.model.brand;

import cc.mc.lib.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class BrandInfoList extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("BrandStatics")
	private BrandStatics brandStatics;
	/**
	 * Raw HTML markup as sent; nothing here strips or escapes it.
	 */
	@SerializedName("DescriptionHtml")
	private String descriptionHtml;
	@SerializedName("LogUrl")
	private String logUrl;

	public BrandStatics getBrandStatics() {
		return brandStatics;
	}

	public String getDescriptionHtml() {
		return descriptionHtml;
	}

	public String getLogUrl() {
		return logUrl;
	}
}
