/*
 * Request entity for signing in. The constructor copies the user name, password, device id, unique
 * id and source type into a private body. It sets nothing on the request head, unlike the bind
 * entity, which puts a session id there.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class UserLoginEntity extends BaseEntity {

	private Body body;

	public UserLoginEntity(String userName, String password, String deviceId, String uniqueId, int sourceType) {
		body = new Body(userName, password, deviceId, uniqueId, sourceType);
	}

	private class Body {
		private String UserName;
		private String Password;
		private String DeviceId;
		private String UniqueId;
		private int SourceType;

		public Body(String userName, String password, String deviceId, String uniqueId, int sourceType) {
			this.UserName = userName;
			this.Password = password;
			this.DeviceId = deviceId;
			this.UniqueId = uniqueId;
			this.SourceType = sourceType;
		}
	}
}
