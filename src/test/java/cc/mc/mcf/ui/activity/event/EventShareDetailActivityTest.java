/*
 * Checks the URL that each web screen loads. The event share screen adds the logged-in user's id
 * and a token to the given URL, while the plain web screen loads the URL as given. Robolectric's
 * WebView shadow only records the last URL, so nothing is fetched and no Backend rule is needed.
 */
package cc.mc.mcf.ui.activity.event;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screens opened with a full URL: a shared event page (with my id and token) and any page.
 */
@RunWith(RobolectricTestRunner.class)
public class EventShareDetailActivityTest {

	private static String loaded(Activity page) {
		// Both screens use this same WebView id, so one helper reads either of them.
		return shadowOf((WebView) page.findViewById(R.id.wv_tugou_detail)).getLastLoadedUrl();
	}

	@Test
	public void opensTheSharedPageWithMyIdAndAnyPageAsGiven() {
		EventListActivityTest.login(1, "zhangsan");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		UIHelper.toEventDetailShare(home, "http://localhost:8089/android/event/about.html?actid=1");
		EventShareDetailActivity shared = Robolectric.buildActivity(EventShareDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The user id 1 from login is appended as userid after the existing actid, followed by a
		// token parameter.
		assertEquals("http://localhost:8089/android/event/about.html?actid=1&userid=1&token=", loaded(shared));

		UIHelper.toWebviewActivity(home, "http://localhost:8089/android/about.html");
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("http://localhost:8089/android/about.html", loaded(page));
	}
}
