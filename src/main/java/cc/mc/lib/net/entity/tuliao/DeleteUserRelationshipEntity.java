/*
 * Wraps the arguments of a relationship-removal request in a nested Body that the constructor
 * builds. Body has no getters, so the current user, the target user and the SubmitToHX flag are
 * fixed once set.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class DeleteUserRelationshipEntity extends BaseEntity
{
	private Body body;

	public DeleteUserRelationshipEntity(String currUserName, String aimUserName, int SubmitToHX) {
		body = new Body(currUserName, aimUserName, SubmitToHX);
	}

	class Body
	{
		private String currUserName;// 本人用户ID

		private String aimUserName;// 对方用户ID

		private int SubmitToHX;// 是否提交到IM服务器

		public Body(String currUserName, String aimUserName, int SubmitToHX)
		{
			this.currUserName = currUserName;
			this.aimUserName = aimUserName;
			this.SubmitToHX = SubmitToHX;
		}
	}
}
