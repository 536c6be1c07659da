/*
 * Web page activity: initData reads the target address from the launching intent, and the base
 * class later calls loadUrl to show it.
 */
package cc.mc.mcf.ui.activity.event;

import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

/**
 * 打开广告、聊天卡片等给出的完整网址（extra "url"）的网页。
 */
public class WebviewActivity extends BaseWebViewActivity {
	private static final String TAG = "WebviewActivity";
	private String url;

	@Override
	protected void initData() {
		super.initData();
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void loadUrl() {
		// Cookies are synced for this address before the load, so the first request already
		// carries them.
		synCookies(mActivity, url);
		mWebView.loadUrl(url);
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
