/*
 * Builds the request payload for creating a building as a nested Body object on top of BaseEntity.
 * The outer constructor hands its twelve arguments, in the same order, to Body's constructor, so
 * every field is filled in one step. Both levels also expose getters and setters for later
 * changes. Body's fields are public as well as wrapped by accessors, so direct field access and
 * the accessors read and write the same state.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateBuildingEntity extends BaseEntity {
	/**
	 * Body is a non-static inner class, so each instance belongs to an enclosing
	 * CreateBuildingEntity. The outer constructor creates it through its own implicit this; code
	 * outside would need outerInstance.new Body(...).
	 */
	public class Body {
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getCityId() {
			return cityId;
		}
		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
		public int getCityRegionId() {
			return cityRegionId;
		}
		public void setCityRegionId(int cityRegionId) {
			this.cityRegionId = cityRegionId;
		}
		public String getCityRegionName() {
			// Returns the capitalised field CityRegionName, which differs in case from the getter
			// and the constructor parameter.
			return CityRegionName;
		}
		public void setCityRegionName(String cityRegionName) {
			CityRegionName = cityRegionName;
		}
		public boolean isVisible() {
			// The field and this getter share the name isVisible; the matching setter is
			// setVisible.
			return isVisible;
		}
		public void setVisible(boolean isVisible) {
			this.isVisible = isVisible;
		}
		public int getShowIndex() {
			return showIndex;
		}
		public void setShowIndex(int showIndex) {
			this.showIndex = showIndex;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getThumbUrl() {
			return thumbUrl;
		}
		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}
		public int getDataSource() {
			return dataSource;
		}
		public void setDataSource(int dataSource) {
			this.dataSource = dataSource;
		}
		public int getCreateBy() {
			return createBy;
		}
		public void setCreateBy(int createBy) {
			this.createBy = createBy;
		}
		
		public String name;
		public int cityId;
		public String cityName;
		public int cityRegionId;
		/**
		 * Unlike its neighbours this field name starts with a capital letter. The setter and the
		 * constructor assign it without this. because their parameter cityRegionName differs in
		 * case, so no shadowing occurs.
		 */
		public String CityRegionName;
		public boolean isVisible;
		public int showIndex;
		public String remark;
		public String address;
		public String thumbUrl;
		public int dataSource;
		public int createBy;
		
		/**
		 * Copies each argument into the field of the same meaning and checks none of them. Null
		 * strings and any int values, including zero or negatives, are stored exactly as given.
		 */
		public Body(String name, int cityId, String cityName,
				int cityRegionId, String cityRegionName, boolean isVisible,
				int showIndex, String remark, String address, String thumbUrl,
				int dataSource, int createBy) {
			super();
			this.name = name;
			this.cityId = cityId;
			this.cityName = cityName;
			this.cityRegionId = cityRegionId;
			CityRegionName = cityRegionName;
			this.isVisible = isVisible;
			this.showIndex = showIndex;
			this.remark = remark;
			this.address = address;
			this.thumbUrl = thumbUrl;
			this.dataSource = dataSource;
			this.createBy = createBy;
		}
		
		
	}
	
	public Body body;

	public Body getBody() {
		return body;
	}

	/**
	 * Replaces the whole payload at once; passing null leaves the entity without a body.
	 */
	public void setBody(Body body) {
		this.body = body;
	}
	
	/**
	 * Creating Body here means body is non-null right after construction, and stays so until
	 * setBody is called with null.
	 */
	public CreateBuildingEntity(String name, int cityId, String cityName,
			int cityRegionId, String cityRegionName, boolean isVisible,
			int showIndex, String remark, String address, String thumbUrl,
			int dataSource, int createBy) {
		// The argument order must match Body's constructor exactly, because several neighbouring
		// parameters share a type; for example, swapping cityId and cityRegionId would compile but
		// store the wrong values.
		this.body = new Body(name,cityId,cityName,cityRegionId,cityRegionName,isVisible,showIndex,remark,address,thumbUrl,dataSource,createBy);
	}
}
