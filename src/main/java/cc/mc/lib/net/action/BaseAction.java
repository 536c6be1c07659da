/*
 * Wraps the app's JSON-over-HTTP calls and routes their outcomes to an ActivityHandler. A subclass
 * send method builds an entity. sendHttpRequest stamps the relative url onto that entity as its
 * method name, serializes it with Gson, and GETs or POSTs it to getBaseUrl() + url through
 * HttpController, passing itself as the HttpHandler and an int requestType as the key. When a
 * success reply's envelope acknowledges, parseJSONString stores the typed response and
 * getResponse(requestType) returns it later. Failures and non-acknowledged replies go to the
 * handler with that same key.
 */
package cc.mc.lib.net.action;

import android.content.Context;
import android.util.Xml;

import cc.mc.lib.dao.MCFDataManager;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.HttpController;
import cc.mc.lib.net.HttpHandler;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.EmptyEntity;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public abstract class BaseAction implements HttpHandler{
	private static final String TAG="BaseAction";
	protected Context context;
	protected ActivityHandler activityHandler;
	/**
	 * Obtained from MCFDataManager.getInstance(context) in the constructor; this class never uses
	 * it, so it is there for subclasses.
	 */
	protected MCFDataManager mcfDbManager;

	public  BaseAction(Context context, ActivityHandler activityHandler) {
		this.activityHandler = activityHandler;
		this.context = context;
		this.mcfDbManager = MCFDataManager.getInstance(context);
	}

	/**
	 * 发送http请求
	 * @param httpMethod
	 * @param url
	 * @param requestType
	 */
	protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType) {
		// Each shorter overload fills in a null entity and/or false for the dialog flag, and all
		// of them end in the five-argument version.
		sendHttpRequest(httpMethod, url, requestType, null, false);
	}

	protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType, boolean isShowDialog) {
		sendHttpRequest(httpMethod, url, requestType, null, isShowDialog);
	}

	/**
	 * 发送http请求
	 * @param httpMethod
	 * @param url
	 * @param requestType
	 * @param baseEntity
	 */
	protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType, BaseEntity baseEntity) {
		sendHttpRequest(httpMethod, url, requestType, baseEntity, false);
	}

	protected void sendHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int requestType, BaseEntity baseEntity, boolean isShowDialog) {
		// The dialog is shown only when the caller asks for it and a handler exists; the handler
		// gets requestType so it can tell concurrent requests apart.
		if(isShowDialog&&activityHandler!=null)
			activityHandler.httpShowDailogHandler(requestType);

		RequestParams params = new RequestParams();
		String strEntity;
		// A null entity is replaced by EmptyEntity, so every request still carries a JSON body
		// with the method name stamped on it.
		if (null == baseEntity) {
			strEntity = entityToJson(new EmptyEntity(), url);
		} else {
			strEntity = entityToJson(baseEntity,url);
		}
		// No separator is inserted, so the prefix must end with "/" and url must not start with
		// one. For example, the default prefix plus "SearchBrand".
		String finalHostUrl = getBaseUrl() + url;
		try {
			params.setBodyEntity(new StringEntity(strEntity, "UTF-8"));
			// The body entity is set for GET as well as POST; any other method sends nothing and
			// produces no callback.
			if (httpMethod == HttpRequest.HttpMethod.GET) {
				HttpController.getInstance().get(finalHostUrl, params, this, requestType);
			} else if (httpMethod == HttpRequest.HttpMethod.POST) {
				HttpController.getInstance().post(finalHostUrl, params, this, requestType);
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding error is only logged, so the handler hears nothing for this requestType.
			LogUtils.d(e.toString());
		}
	}
	private String  entityToJson(BaseEntity baseEntity,String method){
		Gson gson=new Gson();
		// This mutates the caller's entity before serialization, so the stamped name appears in
		// the JSON.
		baseEntity.processMethodName(method);
		return gson.toJson(baseEntity);
	}
	/**
	 * The app's environment setting (Config), set at start; null keeps the product URL.
	 */
	public static String baseUrl;

	/**
	 * A non-null static baseUrl replaces the default for every action instance at once.
	 */
	protected String getBaseUrl(){
		if (baseUrl != null)
			return baseUrl;
		return "https://app.svc.example/json/";  //正式接口
	}
	@Override
	public void httpRequestStart(int requestType) {
		if (null != activityHandler) {
			activityHandler.httpStartHandler();
		}
	}

	@Override
	public void httpRequestLoading(long total, long current, boolean isUploading, int requestType) {
		if (null != activityHandler) {
			activityHandler.httpLoadHandler(requestType, total, current);
		}
	}

	@Override
	public void httpRequestSuccess(String result, int requestType) {
		Gson gson = new Gson();
		// Each reply is first read as the shared BaseResponse envelope; ackSuccess() decides
		// between the parse path and the error path.
		BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
		if (baseResponse.ackSuccess()) {
			// Subclass overrides call httpSuccessHandler from inside parseJSONString, so the
			// success notice reaches the handler before the dialog is hidden.
			parseJSONString(result, requestType);
			if (null != activityHandler) {
				activityHandler.httpHideDailogHandler(requestType);
			}
		} else {
			if (null != activityHandler) {
				// The error path passes the envelope's own status, not the raw JSON.
				activityHandler.httpErrorHandler(baseResponse.getResponseStatus(), requestType);
			}
		}
	}

	@Override
	public void httpRequestFailed(int errorCode, String errorMsg, int requestType) {
		if (null != activityHandler) {
			activityHandler.httpFailedHandler(errorMsg, requestType,errorCode);
		}
	}

	@Override
	public void parseJSONString(String jsonStr, int requestType) {
		// The default only logs the reply, and subclasses call it first before parsing.
		LogUtils.d(jsonStr);
	}

	/**
	 * Returns the reply stored by parseJSONString for the given request key, or null if that key
	 * has no stored value.
	 */
	public abstract <T> T getResponse(int resultId);

}
