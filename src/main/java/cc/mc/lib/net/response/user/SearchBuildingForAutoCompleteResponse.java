/*
 * Gson model of the building autocomplete reply: "BuildingBriefInfoList" inside "Body" becomes a
 * list of BuildingBriefInfo, read as getBody().getBuildingBriefInfoList(); either level is null
 * when absent.
 */
package cc.mc.lib.net.response.user;

import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBuildingForAutoCompleteResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("BuildingBriefInfoList")
		private List<BuildingBriefInfo> buildingBriefInfoList;

		public List<BuildingBriefInfo> getBuildingBriefInfoList() {
			return buildingBriefInfoList;
		}
	}
}
