/*
 * Carries a telephone login request, made of a mobile number, a device id, a validation code, a
 * unique id and a source type, in a private Body that the constructor fills. This class has no
 * accessor for it.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class UserLoginByTelephoneEntity extends BaseEntity {

	private class Body {
		
		private String Mobile;
		private String DeviceId;
		private String ValidCode;
		private String UniqueId;
		private int    SourceType;
		
		public Body(String mobile, String deviceId, String validCode,
				String uniqueId, int sourceType) {
			super();
			Mobile = mobile;
			DeviceId = deviceId;
			ValidCode = validCode;
			UniqueId = uniqueId;
			SourceType = sourceType;
		}
	}
	
	private Body body;

	public UserLoginByTelephoneEntity(String mobile, String deviceId,
			String validCode, String uniqueId, int sourceType) {
		super();
		// Argument order matches Body's parameters; the first four are all strings, so a swap
		// between them would compile silently.
		body = new Body(mobile, deviceId, validCode, uniqueId, sourceType);
	}
}
