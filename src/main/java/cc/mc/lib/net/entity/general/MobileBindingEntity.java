/*
 * Request entity whose body holds a user name, a mobile number and a validation code in
 * constructor order; the strings are stored as given, with no null or format check.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class MobileBindingEntity extends BaseEntity {

	private Body body;

	public MobileBindingEntity(String userName, String mobile, String validCode) {
		body = new Body(userName, mobile, validCode);
	}

	private class Body {
		private String UserName;
		private String Mobile;
		private String ValidCode;

		public Body(String userName, String mobile, String validCode) {
			this.UserName = userName;
			this.Mobile = mobile;
			this.ValidCode = validCode;
		}
	}
}
