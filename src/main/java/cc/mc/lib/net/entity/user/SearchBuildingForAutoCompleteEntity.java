/*
 * Request entity for building-name autocomplete. The body carries the name, the city, an int flag
 * for unaudited buildings and a PagingSetting. The caller chooses only the page index; the page
 * size comes from the PagingSetting constructor.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchBuildingForAutoCompleteEntity extends BaseEntity {

	private Body body;

	public SearchBuildingForAutoCompleteEntity(String buildingName, int city, int includeUnAudited, int index) {
		body = new Body(buildingName, city, includeUnAudited, index);
	}

	private class Body {
		private String BuildingName;
		private int City;
		private int IncludeUnAudited;
		private PagingSetting PagingSetting;

		public Body(String buildingName, int city, int includeUnAudited, int index) {
			this.BuildingName = buildingName;
			this.City = city;
			this.IncludeUnAudited = includeUnAudited;
			// A new PagingSetting starts at index 1 with size 20, and setIndex then replaces the
			// index, so index 3 asks for the third page of 20 items.
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(index);
		}
	}
}
