/*
 * Holds the data for recording a third-party login as a private nested Body. The constructor fills
 * the whole Body in one step. Afterwards the entity exposes Body only through getBody and setBody.
 * Body's fields are private, so they are reached only through its getters and setters.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateThirdLoginInfoEntity extends BaseEntity {

	/**
	 * Private, and reachable only through getBody and setBody.
	 */
	private Body body;

	/**
	 * Declared public but returns a private type, so code outside this class can hold the result
	 * only as an Object.
	 */
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public CreateThirdLoginInfoEntity(String uniqueId, String nickName,
			String avatorUrl, int sourceType, int cityId, int cityRegionId,
			int buildingId, String deviceId, String openId) {
		// Passes uniqueId through deviceId in Body's parameter order. A swap between neighbouring
		// parameters of the same type would still compile, for example cityId and cityRegionId, or
		// nickName and avatorUrl.
		body = new Body(uniqueId, nickName, avatorUrl, sourceType, cityId,
				cityRegionId, buildingId, deviceId);
	}

	/**
	 * Private inner class, so only CreateThirdLoginInfoEntity can name or construct it. Each
	 * instance is tied to the enclosing entity that creates it.
	 */
	private class Body {
		
		private String uniqueId;
		private String nickName;
		private String avatorUrl;
		private int    sourceType;
		private int    cityId;
		private int    cityRegionId;
		private int    buildingId;
		private String deviceId;
		
		public String getDeviceId() {
			return deviceId;
		}
		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}
		public String getUniqueId() {
			return uniqueId;
		}
		public void setUniqueId(String uniqueId) {
			this.uniqueId = uniqueId;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public String getAvatorUrl() {
			return avatorUrl;
		}
		public void setAvatorUrl(String avatorUrl) {
			this.avatorUrl = avatorUrl;
		}
		public int getSourceType() {
			return sourceType;
		}
		public void setSourceType(int sourceType) {
			this.sourceType = sourceType;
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
		public int getBuildingId() {
			return buildingId;
		}
		public void setBuildingId(int buildingId) {
			this.buildingId = buildingId;
		}
		/**
		 * Stores each argument unchanged, with no null or range checks; the int fields keep
		 * whatever values the caller gives, including zero.
		 */
		public Body(String uniqueId, String nickName, String avatorUrl,
				int sourceType, int cityId, int cityRegionId, int buildingId,
				String deviceId) {
			super();
			this.uniqueId = uniqueId;
			this.nickName = nickName;
			this.avatorUrl = avatorUrl;
			this.sourceType = sourceType;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			this.deviceId = deviceId;
		}
		
	}
}
