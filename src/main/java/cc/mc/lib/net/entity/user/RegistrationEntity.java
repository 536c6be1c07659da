/*
 * Holds registration data in a Body that has two constructors. Each outer constructor picks the
 * Body constructor with the matching argument list. One takes only the account and building
 * fields; the other also takes the third-party identity fields.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class RegistrationEntity extends BaseEntity {

	/**
	 * The account and building fields use lower-case names, while the identity fields UniqueId,
	 * NickName, AvatorUrl and SourceType are capitalised. Both sets are private and have no
	 * accessors in this class.
	 */
	public class Body {
		private String userName;
		private int cityId;
		private int cityRegionId;
		private int buildingId;
		private String buildingName;
		private String userPassword;
		private String UniqueId;
		private String NickName;
		private String AvatorUrl;
		private int SourceType;
		
		public Body(String userName, int cityId, int cityRegionId,
				int buildingId, String buildingName, String userPassword,
				String uniqueId, String nickName, String avatorUrl,
				int sourceType) {
			super();
			this.userName = userName;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			this.buildingName = buildingName;
			this.userPassword = userPassword;
			UniqueId = uniqueId;
			NickName = nickName;
			AvatorUrl = avatorUrl;
			SourceType = sourceType;
		}
		/**
		 * Leaves UniqueId, NickName and AvatorUrl null and SourceType at 0, the Java defaults. A
		 * body built here therefore carries no third-party identity.
		 */
		public Body(String userName, int cityId, int cityRegionId,
				int buildingId, String buildingName, String userPassword) {
			super();
			this.userName = userName;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			this.buildingName = buildingName;
			this.userPassword = userPassword;
		}
	}
	
	public Body body;

	public Body getBody() {
		return body;
	}

	/**
	 * Replaces the payload built by either constructor; passing null leaves the entity without a
	 * body.
	 */
	public void setBody(Body body) {
		this.body = body;
	}
	
	public RegistrationEntity(String userName, int cityId, int cityRegionId,
			int buildingId, String buildingName, String userPassword) {
		// Uses the six-argument Body, so the third-party fields stay at their defaults.
		this.body = new Body(userName, cityId, cityRegionId, buildingId, buildingName, userPassword);
	}
	
	public RegistrationEntity(String userName, int cityId, int cityRegionId,
			int buildingId, String buildingName, String userPassword,
			String uniqueId, String nickName, String avatorUrl, int sourceType) {
		// Uses the ten-argument Body, so every field is set from the caller's values.
		this.body = new Body(userName, cityId, cityRegionId, buildingId, buildingName, userPassword, uniqueId, nickName, avatorUrl, sourceType);
	}
}
