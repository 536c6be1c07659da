/*
 * Parses a building search reply: Body's BuildingBasicLists array becomes a list of
 * BuildingBasicList. getBody or the list is null when the key is missing.
 */
package cc.mc.lib.net.response.building;

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBuildResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BuildingBasicLists")
		private List<BuildingBasicList> buildingBasicLists;

		public List<BuildingBasicList> getBuildingBasicLists() {
			return buildingBasicLists;
		}
	}
}
