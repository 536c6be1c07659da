/*
 * Builds a user profile update in which exactly one attribute is sent, chosen by the constructor's
 * type code. Each of the seven private subclasses of the empty Body repeats the user, city, region
 * and building ids and adds one attribute field. The constructor switch picks a subclass and
 * passes it either strValue or intValue. It then sets the session id on the inherited requestHead.
 * Gson annotations map the lower-case id fields to capitalised JSON keys.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class UpdateUserInfoEntity extends BaseEntity {

	private class AreaBody extends Body {
		public AreaBody(int userId, int cityId, int cityRegionId,
				int buildingId, String area) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			Area = area;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		private String Area;
	}
	
	private class DecoCorpBody extends Body {
		public DecoCorpBody(int userId, int cityId, int cityRegionId,
				int buildingId, String decoCorp) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			DecoCorp = decoCorp;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		private String DecoCorp;
	}
	
	/**
	 * Carries an int attribute, so the constructor passes it intValue and ignores strValue.
	 */
	private class DecoStyleBody extends Body {
		public DecoStyleBody(int userId, int cityId, int cityRegionId,
				int buildingId, int decoStyle) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			DecoStyle = decoStyle;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		private int DecoStyle;
	}
	
	private class AddressBody extends Body {
		public AddressBody(int userId, int cityId, int cityRegionId,
				int buildingId, String address) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			Address = address;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		private String Address;
	}
	
	/**
	 * Also takes intValue; for example, type 3 with intValue 2 yields a BuildingTypeBody whose
	 * BuildingType is 2.
	 */
	private class BuildingTypeBody extends Body {
		public BuildingTypeBody(int userId, int cityId, int cityRegionId,
				int buildingId, int buildingType) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			BuildingType = buildingType;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		private int BuildingType;
	}
	
	private class AvatorBody extends Body {
		public AvatorBody(int userId, int cityId, int cityRegionId,
				int buildingId, String avatorUrl) {
			super();
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			this.avatorUrl = avatorUrl;
		}
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		@SerializedName("AvatorUrl")
		public String avatorUrl;
	}
	
	private class NickNameBody extends Body {
		@SerializedName("UserId")
		public int userId;
		@SerializedName("CityId")
		public int cityId;
		@SerializedName("CityRegionId")
		public int cityRegionId;
		@SerializedName("BuildingId")
		public int buildingId;
		@SerializedName("NickName")
		public String nickName;
		
		/**
		 * Has no explicit super() call, but the compiler inserts one, so it behaves like the other
		 * subclasses' constructors.
		 */
		public NickNameBody(int userId, int cityId, int cityRegionId, int buildingId, String nickName) {
			this.userId = userId;
			this.cityId = cityId;
			this.cityRegionId = cityRegionId;
			this.buildingId = buildingId;
			this.nickName = nickName;
		}
		
	}
	
	/**
	 * Has no members and serves only as the common declared type, so the single body field can
	 * hold any of the seven subclasses.
	 */
	private class Body {
		
	}
	
	public Body body;
	
	/**
	 * Only one of strValue and intValue is used for a given type. Type codes 0, 1, 2, 5 and 6 read
	 * strValue; codes 3 and 4 read intValue.
	 */
	public UpdateUserInfoEntity(String sessionId,int userId, int cityId, int cityRegionId,
			int buildingId, String strValue, int intValue, int type) {
		switch (type) {
		case 0:
			body = new AvatorBody(userId, cityId, cityRegionId, buildingId, strValue);
			break;
		case 1:
			body = new NickNameBody(userId, cityId, cityRegionId, buildingId, strValue);
			break;
		case 2:
			body = new AddressBody(userId, cityId, cityRegionId, buildingId, strValue);
			break;
		case 3:
			body = new BuildingTypeBody(userId, cityId, cityRegionId, buildingId, intValue);
			break;
		case 4:
			body = new DecoStyleBody(userId, cityId, cityRegionId, buildingId, intValue);
			break;
		case 5:
			body = new AreaBody(userId, cityId, cityRegionId, buildingId, strValue);
			break;
		case 6:
			body = new DecoCorpBody(userId, cityId, cityRegionId, buildingId, strValue);
			break;

		// Any type outside 0 to 6 creates no body, so body stays null.
		default:
			break;
		}
		// Runs after the switch for every type, including the default case, so the session id is
		// always applied.
		requestHead.setSessionId(sessionId);
	}
}
