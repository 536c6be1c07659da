/*
 * Builds a request to favorite something: the constructor wraps a user id, an entity type code and
 * an entity id in a Body, whose fields Gson writes under the names given by @SerializedName.
 * FavorEntityType lists the kinds of entity that can be favorited, each with the int code that
 * callers pass as entityType.
 */
package cc.mc.lib.net.entity.favor;

import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class FavorEntity extends BaseEntity{

	private Body body;
	
	public FavorEntity(int userId, int entityType, int entityId)
	{
		body = new Body(userId, entityType, entityId);
	}
	
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public class Body
	{
		@SerializedName("EntityName")
		private String entityName;
		@SerializedName("Remark")
		private String remark;
		@SerializedName("UserId")
		private int userId;
		@SerializedName("EntityType")
		private int entityType;
		@SerializedName("EntityId")
		private int entityId;
		
		
		public Body(int userId, int entityType, int entityId)
		{
			this.userId = userId;
			this.entityType = entityType;
			this.entityId = entityId;
		}
	}
	
	public enum FavorEntityType
	{
		SHOP(1),
		SHOP_GOODS(2),
		BRAND_GOODS(3),
		POST(4),
		YP(5),
		XGT(6),
		TUGOU(7),
		MALL(8),
		/**
		 * The codes run 1 to 9 in declaration order, one above ordinal(), so POST.getType() is 4
		 * while its ordinal is 3. Pass getType(), never ordinal().
		 */
		MCOIN_GOODS(9);
		
		FavorEntityType(int type)
		{
			this.type = type;
		}
		int type;
		
		public int getType()
		{
			return type;
		}
	}

}
