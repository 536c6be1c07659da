/*
 * Holds the current user's ID in a nested Body built by the constructor; nothing in this class
 * reads or changes it afterwards.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class GetBusinessContactsEntity extends BaseEntity
{
	private Body	body;

	public GetBusinessContactsEntity(String currUserName)
	{
		body = new Body(currUserName);
	}

	
	class Body
	{
		private String currUserName;//本人用户ID
		
		public Body(String currUserName)
		{
			this.currUserName = currUserName;
		}
		
	}
	

}
