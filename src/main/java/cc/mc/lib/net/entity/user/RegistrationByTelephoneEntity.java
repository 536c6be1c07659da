/*
 * Carries telephone registration data in a private Body. The constructor creates Body with all
 * eleven values and stores them unchanged.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class RegistrationByTelephoneEntity extends BaseEntity {
	public class Body {

		private String Mobile;
		private String ValidCode;
		private int CityId;
		private int CityRegionId;
		private int BuildingId;
		private String BuildingName;
		private String MBSN;
		private String UniqueId;
		private String NickName;
		private String AvatorUrl;
		private int SourceType;
		
		public Body(String mobile, String validCode, int cityId,
				int cityRegionId, int buildingId, String buildingName,
				String mBSN, String uniqueId, String nickName, String avatorUrl,
				int sourceType) {
			super();
			Mobile = mobile;
			ValidCode = validCode;
			CityId = cityId;
			CityRegionId = cityRegionId;
			BuildingId = buildingId;
			BuildingName = buildingName;
			MBSN = mBSN;
			UniqueId = uniqueId;
			NickName = nickName;
			AvatorUrl = avatorUrl;
			SourceType = sourceType;
		}
	}
	
		
	/**
	 * This class has no accessor for body, so the value set in the constructor is the only one it
	 * carries.
	 */
	private Body body;
	
	public RegistrationByTelephoneEntity(String mobile, String validCode,
			int cityId, int cityRegionId, int buildingId, String buildingName,
			String mBSN, String uniqueId, String nickName, String avatorUrl,
			int sourceType) {
		// Forwards the eleven arguments in Body's parameter order. Neighbouring parameters of the
		// same type, such as cityId, cityRegionId and buildingId, would still compile if swapped,
		// but would store the wrong values.
		body = new Body(mobile, validCode, cityId, cityRegionId, buildingId, buildingName, mBSN, uniqueId, nickName, avatorUrl, sourceType);
	}

}
