// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (subset written from the callers):
// only the HttpMethod names the app passes to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
