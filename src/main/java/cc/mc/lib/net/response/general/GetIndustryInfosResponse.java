/*
 * Parses an industry category reply: Body's CategoryLists array becomes a list of CategoryList.
 * getBody or the list is null when that key is missing.
 */
package cc.mc.lib.net.response.general;

import cc.mc.lib.model.general.CategoryList;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIndustryInfosResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("CategoryLists")
		private List<CategoryList> categoryLists;

		public List<CategoryList> getCategoryLists() {
			return categoryLists;
		}
	}
}
