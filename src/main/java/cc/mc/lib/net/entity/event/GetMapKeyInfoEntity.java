/*
 * Request entity for a map key, held in a public body with a public field and accessors.
 */
package cc.mc.lib.net.entity.event;

import cc.mc.lib.net.entity.BaseEntity;

public class GetMapKeyInfoEntity extends BaseEntity {
	public Body body;

	public GetMapKeyInfoEntity(String mapkey) {
		this.body = new Body(mapkey);
	}

	public class Body {
		/**
		 * For BaseEntity.processMethodName, this adds "&MAPKEY=value" only when the key is
		 * non-empty.
		 */
		public String mapKey;

		public String getMapKey() {
			return mapKey;
		}

		public void setMapKey(String mapKey) {
			this.mapKey = mapKey;
		}

		public Body(String mapkey) {
			this.mapKey = mapkey;
		}
	}
}
