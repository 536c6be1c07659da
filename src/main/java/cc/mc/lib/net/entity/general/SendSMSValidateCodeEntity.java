/*
 * Asks for an SMS validation code to be sent to a phone number for a user. The public Body holds
 * both values with accessors and fixes UserType at 1. SendValidateStatus maps the send states to
 * the ints 1 to 3.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class SendSMSValidateCodeEntity extends BaseEntity{
	public Body body;
	
	public SendSMSValidateCodeEntity(int userId, String userPhoneNum)
	{
		body = new Body(userId, userPhoneNum);
	}
	
	/**
	 * 验证码发送状态
	 */
	public enum SendValidateStatus
	{
		PROGRESSING(1),
		SENDSUCCESS(2),
		SENDFAILED(3);
		
		private int mIntValue;
		private SendValidateStatus(int value) {
			mIntValue = value;
		}
		public int intValue() {
			return mIntValue;
		}
		/**
		 * Scans every constant in turn. Any int with no match, such as 0 or 4, returns the default
		 * PROGRESSING rather than null or an exception, so an unknown code cannot be told apart
		 * from 1.
		 */
		public static SendValidateStatus enumValue(int intValue)
		{
			for(SendValidateStatus v : SendValidateStatus.values())
			{
				if(v.intValue() == intValue)
				{
					return v;
				}
			}
			return getDefault();
		}
		public static SendValidateStatus getDefault()
		{
			return PROGRESSING;
		}
	}
	
	public class Body
	{
		
		public int userId;
		public String userPhoneNum;
		/**
		 * Set only by the constructor, always to 1.
		 */
		private int UserType;
		
		
		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getUserPhoneNum() {
			return userPhoneNum;
		}

		public void setUserPhoneNum(String userPhoneNum) {
			this.userPhoneNum = userPhoneNum;
		}

		public Body(int userId, String userPhoneNum)
		{
			this.userId = userId;
			this.userPhoneNum = userPhoneNum;
			this.UserType = 1;
		}
	}

}
