/*
 * Request entity whose body sends the given hxUserName under the field UserName, together with a
 * PageSize; a zero or negative page size is passed on unchecked.
 */
package cc.mc.lib.net.entity.tuliao;

import cc.mc.lib.net.entity.BaseEntity;

public class GetRecentContactsEntity extends BaseEntity {

	private Body body;

	public GetRecentContactsEntity(String hxUserName, int pageSize) {
		body = new Body(hxUserName, pageSize);
	}

	private class Body {
		private String UserName;
		private int PageSize;

		public Body(String hxUserName, int pageSize) {
			this.UserName = hxUserName;
			this.PageSize = pageSize;
		}
	}
}
