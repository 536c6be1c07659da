// Stand-in for xUtils 2.x com.lidroid.xutils.exception.DbException (subset written from the
// callers): wraps a failure of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
