/*
 * Request entity whose private body holds only a map key. Nothing reads it except reflection or
 * serialization.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class CreateMapUrlEntity extends BaseEntity {
	private Body body;

	public CreateMapUrlEntity(String mapKey) {
		this.body = new Body(mapKey);
	}

	private class Body {
		private String MapKey;

		public Body(String mapKey) {
			this.MapKey = mapKey;
		}
	}
}
