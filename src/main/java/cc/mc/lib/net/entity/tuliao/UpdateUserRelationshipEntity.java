/*
 * Wraps the data for changing the relationship between the current user and a target user: both
 * names and types, a shop ID, a remark, a relationship type code and the SubmitToHX flag. All
 * eight values are copied once into a nested Body that has no accessors.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateUserRelationshipEntity extends BaseEntity {
	private Body body;

	public UpdateUserRelationshipEntity(String currUserName, int currUserType,
			String aimUserName, int aimUserType, String shopId, String remark,
			int relationshipType, int SubmitToHX) {
		// The arguments pass through in the same order as Body's constructor, so any reordering
		// must change both places together.
		body = new Body(currUserName, currUserType, aimUserName, aimUserType,
				shopId, remark, relationshipType, SubmitToHX);
	}

	class Body {
		private String currUserName;

		private int CurrUserType;

		private String AimUserName;

		private int AimUserType;

		private String ShopId;// 店铺Id

		private String Remark;// 本人就对方的备注信息

		private int RelationshipType;

		private int SubmitToHX;

		public Body(String currUserName, int currUserType, String aimUserName,
				int aimUserType, String shopId, String remark,
				int relationshipType, int SubmitToHX) {
			this.currUserName = currUserName;
			CurrUserType = currUserType;
			AimUserName = aimUserName;
			AimUserType = aimUserType;
			ShopId = shopId;
			Remark = remark;
			RelationshipType = relationshipType;
			this.SubmitToHX = SubmitToHX;
		}
	}
}
