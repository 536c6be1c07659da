/*
 * Carries a mobile-number rebind request in a public Body. The request holds the user name, the
 * old and new numbers, a validation code for each number, and a user type. UserTypeConstants gives
 * named values for the user type.
 */
package cc.mc.lib.net.entity.user;

import cc.mc.lib.net.entity.BaseEntity;

public class UserMobileRebindEntity extends BaseEntity {

	public class Body {
		public String UserName;
		public String OldTelephone;
		public String ValidCodeForOldTelephone;
		public String NewTelephone;
		public String ValidCodeForNewTelephone;
		/**
		 * Stored as given. The constants in UserTypeConstants are 1 and 2, but nothing here checks
		 * the value against them.
		 */
		public int UserType;
		
		public Body(String userName, String oldTelephone,
				String validCodeForOldTelephone, String newTelephone,
				String validCodeForNewTelephone, int userType) {
			super();
			UserName = userName;
			OldTelephone = oldTelephone;
			ValidCodeForOldTelephone = validCodeForOldTelephone;
			NewTelephone = newTelephone;
			ValidCodeForNewTelephone = validCodeForNewTelephone;
			UserType = userType;
		}
	}
	
	/**
	 * A non-static inner class can still declare these static final fields because they are
	 * compile-time constants. Callers read them as UserTypeConstants.MCF_TYPE without creating an
	 * instance.
	 */
	public class UserTypeConstants {
		public static final int MCF_TYPE = 1;
		public static final int MCS_TYPE = 2;
	}
	
	public Body body;

	public UserMobileRebindEntity(String userName, String oldTelephone,
			String validCodeForOldTelephone, String newTelephone,
			String validCodeForNewTelephone, int userType) {
		// The two phone and code pairs must stay in Body's order: old telephone, its code, new
		// telephone, its code. Since all four are strings, a swap would compile unnoticed.
		this.body = new Body(userName, oldTelephone, validCodeForOldTelephone, newTelephone, validCodeForNewTelephone, userType);
	}
}
