/*
 * Request entity whose body holds one CategoryId, set once in the constructor and not changed
 * afterwards.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class GetIndustryListEntity extends BaseEntity {

	private Body body;

	public GetIndustryListEntity(int categoryId) {
		body = new Body(categoryId);
	}

	private class Body {
		private int CategoryId;

		public Body(int categoryId) {
			this.CategoryId = categoryId;
		}
	}
}
