// Stand-in for xUtils 2.x com.lidroid.xutils.http.RequestParams (subset written from the callers):
// carries the request body entity that HttpUtils.send writes.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {

	private HttpEntity bodyEntity;

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
