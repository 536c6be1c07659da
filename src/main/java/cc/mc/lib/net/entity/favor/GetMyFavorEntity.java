/*
 * Requests one page of a user's favorites: the constructor stores the user id and a new
 * PagingSetting whose index is the requested page, under the keys "Body", "UserId" and
 * "PagingSetting".
 */
package cc.mc.lib.net.entity.favor;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetMyFavorEntity extends BaseEntity{
	
	@SerializedName("Body")
	private Body Body;
	public GetMyFavorEntity(int userId, int index)
	{
		Body = new Body(userId, index);
	}
	
	private class Body
	{
		@SerializedName("UserId")
		private int userId;
		@SerializedName("PagingSetting")
		private PagingSetting PagingSetting;
		
		
		public Body(int userId, int index)
		{
			this.userId = userId;
			this.PagingSetting = new PagingSetting();
			this.PagingSetting.setIndex(index);
		}
	}

}
