// Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (subset written from the
// callers): the HTTP status of a failed exchange, or 0 when no status came back.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
