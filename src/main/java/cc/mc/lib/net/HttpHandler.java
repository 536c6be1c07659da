/*
 * Receives each step of one HTTP call from HttpController, tagged with the requestType the caller
 * passed in.
 */
package cc.mc.lib.net;

public interface HttpHandler {
	public void httpRequestStart(int requestType);
	
	public void httpRequestLoading(long total, long current,boolean isUploading,int requestType);
	
	public void httpRequestSuccess(String result,int requestType);
	
	public void httpRequestFailed(int code,String msg,int requestType);
	
	public void parseJSONString(String jsonstring,int requestType);
}
