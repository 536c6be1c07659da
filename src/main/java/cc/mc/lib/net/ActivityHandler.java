/*
 * Callbacks a screen implements to follow its requests: start, success with the action, error
 * status, failure with a code, progress, and dialog show/hide. Most callbacks carry a tag that
 * tells requests apart.
 */
package cc.mc.lib.net;

import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.response.base.ResponseStatus;

public interface ActivityHandler {
	public void httpStartHandler();
	public void httpSuccessHandler(BaseAction action, int mTag);
	public void httpErrorHandler(ResponseStatus status, int mTag);
	public void httpFailedHandler(String desc, int errCode, int mTag);
	public void httpLoadHandler(int mTag, long total, long current);
	public void httpShowDailogHandler(int mTag);
	public void httpHideDailogHandler(int mTag);
	
}
