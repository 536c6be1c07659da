/*
 * Tests the event introduction page and sharing the event from it. The test opens the event screen
 * through EventMainActivityTest.open, follows the intent the right button starts to
 * EventAboutActivity, and checks the URL the web view loaded. It then follows the share intent
 * into ShareActivity and reads each result toast through the Shown rule.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.share.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event's introduction page, and sharing the event from it to the outside platforms.
 */
@RunWith(RobolectricTestRunner.class)
public class EventAboutActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	@Test
	public void readsTheIntroductionThenSharesIt() {
		EventMainActivity main = EventMainActivityTest.open(1, "zhangsan");
		main.findViewById(R.id.tv_right).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		EventAboutActivity about = Robolectric.buildActivity(EventAboutActivity.class, intent).setup().get();
		String url = shadowOf((WebView) about.findViewById(R.id.wv_tugou_detail)).getLastLoadedUrl();
		// The URL is checked with a pattern: any port, and any cityname and token, while act id,
		// user, name and city id are fixed.
		assertTrue(url, url.matches("http://localhost:\\d+/android/event/about\\.html\\?actid=1&userid=1&username=zhangsan&cityid=1&cityname=.*&token=.*"));

		about.findViewById(R.id.tv_right).performClick();
		Intent toShare = shadowOf(about).getNextStartedActivity();
		// The share screen gets the event's title inside an EventShareModel extra.
		assertEquals("领取藏宝图，邀好友助力赢大奖", ((EventShareModel) toShare.getSerializableExtra("EventShareModel")).getTitle());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
		share.findViewById(R.id.share_wechat).performClick();
		// Sharing to WeChat needs no installed client here.
		assertEquals("分享成功", shown.toast());
		// Weibo is asked only when its client is on the device
		share.findViewById(R.id.share_sina).performClick();
		assertEquals("请先安装新浪微博客户端", shown.toast());
		// Adding a PackageInfo for com.sina.weibo to the shadow package manager counts as the
		// client being installed, so the same click now succeeds.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(share.getPackageManager()).installPackage(weibo);
		share.findViewById(R.id.share_sina).performClick();
		assertEquals("分享成功", shown.toast());
	}
}
