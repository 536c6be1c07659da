/*
 * Wraps the current user's ID in a nested Body; the explicit super() call is the same one Java
 * would insert anyway.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class GetOwnerContactsEntity extends BaseEntity{
	private Body body;

	public GetOwnerContactsEntity(String currUserName) {
		super();
		body = new Body(currUserName);
	}
	
	class Body
	{
		private String	currUserName;													//本人用户ID

		public Body(String currUserName)
		{
			this.currUserName = currUserName;
		}
		
	}
	
}
