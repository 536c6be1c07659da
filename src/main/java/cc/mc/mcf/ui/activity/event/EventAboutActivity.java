/*
 * Shows a web page in the base web view screen and adds a share action to its title bar. initData
 * reads the "url" and "EventShareModel" extras. loadUrl syncs cookies for that url and then loads
 * it. The right-hand share text passes the stored share model to the event share screen.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

public class EventAboutActivity extends BaseWebViewActivity {
	EventShareModel eventShareModel;			//分享活动内容
	private String url;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		eventShareModel = (EventShareModel) intent.getSerializableExtra("EventShareModel");
	}

	@Override
	protected void loadUrl() {
		// Cookies are synced before loadUrl so that the first request for the page carries them.
		synCookies(mActivity, url);
		mWebView.loadUrl(url);
	}

	@Override
	protected void setView() {
		super.setView();
		llTitileCommon.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar()
				.setTitle(R.string.str_event)
				.setLeftIconResource(R.drawable.title_bar_back_orange)
				.setTitleColor(R.color.black)
				.setTitleBarBackgroundResource(R.color.white)
				.setRightText(R.string.share_str)
				.setRightTextColor(R.color.black)
				.setRightTextVisibility(View.VISIBLE)
				.setRightTextListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.toEventShare(mActivity,eventShareModel);
					}
				});
	}
}
