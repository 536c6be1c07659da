/*
 * Builds the request payload for liking or unliking an item: the constructor copies its four ints
 * straight into a private Body with no range check, so callers must pick values from the constants
 * below.
 */
package cc.mc.lib.net.entity.zyq;

import cc.mc.lib.net.entity.BaseEntity;

public class UpdateLikeCountEntity extends BaseEntity {

	/**
	 * Parent-type codes sent as ParentType, numbered 1 through 7.
	 */
	public static final int PARENT_TYPE_FRIENDS_CIRCLE = 1; //圈子
	public static final int PARENT_TYPE_LECTURE = 2; //讲义
	public static final int PARENT_TYPE_PEIGOU = 3; //配购
	public static final int PARENT_TYPE_LIFE_TOPIC = 4; //生活话题
	public static final int PARENT_TYPE_EFFECT_PICTURE = 5; //效果图
	public static final int PARENT_TYPE_COMMENT = 6; //评论
	public static final int PARENT_TYPE_EXAMPLES_PICTURE = 7; //案例图片
	
	/**
	 * Operation codes sent as OperationType: 1 likes, 2 unlikes.
	 */
	public static final int OPERATION_TYPE_LIKE = 1;
	public static final int OPERATION_TYPE_UNLIKE = 2;

	private Body body;

	public UpdateLikeCountEntity(int parentType,int parentId,int operationType,int userId) {
		super();
		body = new Body(parentType, parentId, operationType, userId);
	}

	private class Body {

		private int ParentType;
		private int ParentId;
		private int OperationType;
		private int UserId;

		public Body(int parentType,int parentId,int operationType,int userId) {
			super();
			ParentType = parentType;
			ParentId = parentId;
			OperationType = operationType;
			UserId = userId;
		}
	}
}
