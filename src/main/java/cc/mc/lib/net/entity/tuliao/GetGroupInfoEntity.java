/*
 * Builds a query that carries a list of group IDs plus the current user's ID. The constructor
 * seeds the list with exactly one ID.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class GetGroupInfoEntity extends BaseEntity
{
	private Body	body;

	public GetGroupInfoEntity(String GroupId, String currUserName)
	{
		body = new Body(GroupId, currUserName);
	}

	public Body getBody()
	{
		return body;
	}

	public void setBody(Body body)
	{
		this.body = body;
	}

	public class Body
	{
		/**
		 * The list starts empty and the constructor adds one entry to it, so a null GroupId
		 * becomes a null element in the list rather than leaving it empty.
		 */
		private List<String>	GroupIds	= new ArrayList<String>();	//群组ID集合

		private String			currUserName;								//本人用户ID

		public Body(String GroupId, String currUserName)
		{
			GroupIds.add(GroupId);
			this.currUserName = currUserName;
		}

		public List<String> getGroupIds()
		{
			return GroupIds;
		}

		public void setGroupIds(List<String> GroupIds)
		{
			this.GroupIds = GroupIds;
		}

		public String getCurrUserName()
		{
			return currUserName;
		}

		public void setCurrUserName(String currUserName)
		{
			this.currUserName = currUserName;
		}

	}
}
