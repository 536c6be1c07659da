// Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (subset written from the callers):
// the decoded reply body handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
