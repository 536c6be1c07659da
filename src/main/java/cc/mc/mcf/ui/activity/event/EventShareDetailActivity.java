/*
 * Appends the current user id and token as userid and token parameters to the intent's url extra,
 * which must already contain a query string; it then syncs cookies for that URL and loads it.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;

import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;
import cc.mc.mcf.util.MainParams;

/**
 * <pre>
 *     活动资讯详情分享页
 * </pre>
 */
public class EventShareDetailActivity extends BaseWebViewActivity {

    private String url = "%s&userid=%d&token=%s";

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        url = String.format(url, intent.getStringExtra("url"),
                MainParams.getId(), MainParams.getTokenInfo());
    }

    @Override
    protected void loadUrl() {
        synCookies(mActivity, url);
        mWebView.loadUrl(url);
    }
}
