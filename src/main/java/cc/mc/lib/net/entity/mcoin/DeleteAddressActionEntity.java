/*
 * Request entity whose body holds one integer Id, fixed when the entity is constructed.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;

public class DeleteAddressActionEntity extends BaseEntity {

	private Body body;

	public DeleteAddressActionEntity(int id) {
		body = new Body(id);
	}

	private class Body {
		private int Id;

		public Body(int id) {
			this.Id = id;
		}
	}
}
