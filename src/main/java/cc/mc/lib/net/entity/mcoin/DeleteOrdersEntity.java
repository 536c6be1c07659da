/*
 * Request entity whose body holds one OrderId, fixed at construction; it cannot carry several ids.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

public class DeleteOrdersEntity extends BaseEntity {

	private Body body;

	public DeleteOrdersEntity(int orderId) {
		body = new Body(orderId);
	}

	private class Body {
		private int OrderId;

		public Body(int orderId) {
			this.OrderId = orderId;
		}
	}
}
