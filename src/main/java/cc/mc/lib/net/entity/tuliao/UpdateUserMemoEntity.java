/*
 * Wraps a remark that the current user sets on another user, together with both users' names and
 * types, in a nested Body that the constructor fills once.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateUserMemoEntity extends BaseEntity {
	private Body body;

	public UpdateUserMemoEntity(String currUserName, int currUserType,
			String aimUserName, int aimUserType, String remark) {
		// The two name and type pairs have the same types, so swapping the current user and the
		// target user compiles silently.
		body = new Body(currUserName, currUserType, aimUserName, aimUserType,
				remark);
	}

	class Body {
		private String CurrUserName;// 本人用户ID

		private int CurrUserType;// 本人用户类型

		private String AimUserName;// 对方用户ID

		private int AimUserType;// 对方用户类型

		private String Remark;// 本人就对方的备注信息

		public Body(String currUserName, int currUserType, String aimUserName,
				int aimUserType, String remark) {
			CurrUserName = currUserName;
			CurrUserType = currUserType;
			AimUserName = aimUserName;
			AimUserType = aimUserType;
			Remark = remark;
		}

	}
}
