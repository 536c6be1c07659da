/*
 * Carries a user id and an SMS validation code to be checked. The public Body has getters and
 * setters, so callers may change either value after construction.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class CheckSMSValidateCodeEntity extends BaseEntity{

	public Body body;
	
	public CheckSMSValidateCodeEntity(int userId, String validateCode)
	{
		body = new Body(userId, validateCode);
	}
	
	public class Body
	{
		
		public int userId;
		public String validateCode;
		/**
		 * UserType has no accessor, and the constructor always sets it to 1, so every instance
		 * sends 1.
		 */
		private int UserType;
		
		
		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getValidateCode() {
			return validateCode;
		}

		public void setValidateCode(String validateCode) {
			this.validateCode = validateCode;
		}

		public Body(int userId, String validateCode)
		{
			this.userId = userId;
			this.validateCode = validateCode;
			this.UserType = 1;
		}
	}
}
