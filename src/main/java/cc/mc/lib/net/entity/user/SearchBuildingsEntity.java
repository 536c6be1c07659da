/*
 * Wraps a building search request, made of a name, a city, a region and paging settings, inside a
 * Body that is built in the constructor and reachable through getters and setters.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchBuildingsEntity extends BaseEntity {
	
	public class Body {
		/**
		 * This initializer runs before the constructor body, which then replaces the new
		 * PagingSetting with the argument. As a result, passing null leaves pagingSetting null
		 * rather than defaulted.
		 */
		PagingSetting pagingSetting = new PagingSetting();
		public Body(String bName, int cityId, int cityRegionId, PagingSetting pagingSetting) {
			super();
			this.bName = bName;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.pagingSetting = pagingSetting;
		}
		
		private String bName;
		private int    cityId;
		private int    cityRegionId;

		public String getbName() {
			return bName;
		}

		public void setbName(String bName) {
			this.bName = bName;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public int getCityRegionId() {
			return cityRegionId;
		}

		public void setCityRegionId(int cityRegionId) {
			this.cityRegionId = cityRegionId;
		}
		public PagingSetting getPagingSetting() {
			return pagingSetting;
		}
		public void setPagingSetting(PagingSetting pagingSetting) {
			this.pagingSetting = pagingSetting;
		}
	}
	
	public Body body;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
	
	public SearchBuildingsEntity(String bName, int cityId, int cityRegionId,PagingSetting pagingInfo) {
		// Passes pagingInfo through as is, so the Body holds the caller's PagingSetting instance
		// and not a copy. Later changes the caller makes to that object show up in this request.
		body = new Body(bName, cityId, cityRegionId, pagingInfo);
	}
}
