/*
 * Sends GET and POST requests through one shared xUtils HttpUtils, set up once with the app's user
 * agent, 15-second connect and socket timeouts, and a 15-second cache expiry. For each request the
 * given HttpHandler hears of the start and any loading progress, then gets a success or a failure
 * call, each tagged with the caller's requestType. A response counts as a success only if its body
 * parses as a JSON object. Any other body is reported as a failure with code -1 and a fixed
 * message, the same path a transport error takes with the library's own code.
 */
package cc.mc.lib.net;

import cc.mc.lib.MCLibApp;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpController {

	/**
	 * Milliseconds, applied to both the connect timeout and the socket read timeout.
	 */
	private static final int HTTP_TIMEOUT=15*1000;
	/**
	 * Milliseconds, passed as the current HTTP cache expiry.
	 */
	private static final int HTTP_TCACHE_TIME=15 * 1000;
	private HttpUtils httpUtils = null;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static HttpController controller = null;

	/**
	 * Private, so instances come only from getInstance. MCLibApp.getInstance() must already return
	 * an app here, because the user agent is read from it.
	 */
	private HttpController() {
		httpUtils = new HttpUtils();
		httpUtils.configUserAgent(MCLibApp.getInstance().getUserAgent());
		httpUtils.configTimeout(HTTP_TIMEOUT);
		httpUtils.configSoTimeout(HTTP_TIMEOUT);
		httpUtils.configCurrentHttpCacheExpiry(HTTP_TCACHE_TIME);
	}

	/**
	 * Returns the same controller on every later call, so the settings made in the constructor
	 * apply to all requests.
	 */
	public static HttpController getInstance() {
		if (controller == null) {
			controller = new HttpController();
		}
		return controller;
	}

	/**
	 * Returns as soon as the request is handed to the library. Results arrive through the
	 * callbacks below, and each one passes requestType on so that one handler can serve several
	 * requests.
	 */
	public void get(String url, RequestParams params,final HttpHandler httpHandler, final int requestType) {
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				httpHandler.httpRequestStart(requestType);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				httpHandler.httpRequestLoading(total, current, isUploading, requestType);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					// The parsed object is thrown away. Building it only checks that the body is a
					// JSON object; the handler receives the raw string. A body such as an HTML
					// page or a JSON array like [1] throws here and goes to the catch.
					new JSONObject(responseInfo.result);
					httpHandler.httpRequestSuccess(responseInfo.result,requestType);
				}catch (JSONException e) {
					// -1 marks a body that was not a JSON object, kept apart from the exception
					// codes that onFailure passes on.
					httpHandler.httpRequestFailed(-1, "网络不可用",requestType);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d(error.getExceptionCode() + ":" + msg);				
				// The library's exception code and message reach the handler unchanged.
				httpHandler.httpRequestFailed(error.getExceptionCode(), msg,requestType);
			}
		});
	}
	
	/**
	 * Same callback flow as get, sent as a POST. Success and failure are decided the same way.
	 */
	public void post(String url, RequestParams params,final HttpHandler httpHandler, final int requestType) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				httpHandler.httpRequestStart(requestType);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				httpHandler.httpRequestLoading(total, current, isUploading, requestType);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					// Validation only, as in get: the raw string goes to the handler, and a
					// non-object body becomes a -1 failure.
					new JSONObject(responseInfo.result);
					httpHandler.httpRequestSuccess(responseInfo.result,requestType);
				}catch (JSONException e) {
					httpHandler.httpRequestFailed(-1, "网络不可用",requestType);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d(error.getExceptionCode() + ":" + msg);				
				httpHandler.httpRequestFailed(error.getExceptionCode(), msg,requestType);
			}
		});
	}
	
	
	

}
