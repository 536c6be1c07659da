// Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (subset written from the callers): send()
// runs the exchange over HttpURLConnection on a worker thread and calls the RequestCallBack back on
// the main thread (onStart, onLoading, then onSuccess with the body or onFailure).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

	private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

	/** GET bodies kept for cacheExpiry ms, keyed by url: url to {time, body}. */
	private final Map<String, Object[]> getCache = new HashMap<String, Object[]>();
	private String userAgent;
	private int connectTimeout = 15 * 1000;
	private int soTimeout = 15 * 1000;
	/**
	 * Stays 0 until configCurrentHttpCacheExpiry sets it, so GET replies are not cached by default
	 * here, whereas xUtils caches GET replies for a minute by default.
	 */
	private long cacheExpiry;

	public void configUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void configTimeout(int timeout) {
		this.connectTimeout = timeout;
	}

	public void configSoTimeout(int timeout) {
		this.soTimeout = timeout;
	}

	public void configCurrentHttpCacheExpiry(long expiry) {
		this.cacheExpiry = expiry;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// Each call starts its own daemon thread here and send returns nothing; xUtils runs
		// requests on a shared thread pool and returns an HttpHandler that can cancel them.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = exchange(method, url, params, callBack, mainHandler);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}, "HttpUtils");
		worker.setDaemon(true);
		worker.start();
	}

	private String exchange(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack, Handler mainHandler) throws HttpException {
		boolean cacheable = method == HttpRequest.HttpMethod.GET && cacheExpiry > 0;
		if (cacheable) {
			synchronized (getCache) {
				Object[] hit = getCache.get(url);
				if (hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheExpiry) {
					return (String) hit[1];
				}
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(soTimeout);
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			// A GET carries no body, as in HTTP; only POST writes the entity.
			HttpEntity entity = params == null ? null : params.getBodyEntity();
			if (entity != null && method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				Header type = entity.getContentType();
				if (type != null) {
					conn.setRequestProperty("Content-Type", type.getValue());
				}
				final long length = entity.getContentLength();
				if (length >= 0) {
					conn.setFixedLengthStreamingMode(length);
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
				// onLoading is posted once after the upload and once after the whole body is read,
				// not repeatedly while bytes move as in xUtils.
				postLoading(mainHandler, callBack, length, length, true);
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status, status + " " + conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			postLoading(mainHandler, callBack, conn.getContentLengthLong(), bytes.size(), false);
			String charset = "UTF-8";
			String contentType = conn.getContentType();
			if (contentType != null) {
				Matcher m = CHARSET.matcher(contentType);
				if (m.find()) {
					charset = m.group(1);
				}
			}
			String body = bytes.toString(charset);
			if (cacheable) {
				synchronized (getCache) {
					getCache.put(url, new Object[] { System.currentTimeMillis(), body });
				}
			}
			return body;
		} catch (IOException e) {
			throw new HttpException(0, e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postLoading(Handler mainHandler, final RequestCallBack<String> callBack, final long total, final long current,
			final boolean isUploading) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}
}
