/*
 * Request entity whose body names a table and a column as two strings, passed in that order;
 * swapping the arguments swaps TableName and ColumnName.
 */
package cc.mc.lib.net.entity.general;

import cc.mc.lib.net.entity.BaseEntity;

public class GetTableConstantEntity extends BaseEntity {

	private Body body;

	public GetTableConstantEntity(String tableName, String columnName) {
		body = new Body(tableName, columnName);
	}

	private class Body {
		private String TableName;
		private String ColumnName;

		public Body(String tableName, String columnName) {
			this.TableName = tableName;
			this.ColumnName = columnName;
		}
	}
}
