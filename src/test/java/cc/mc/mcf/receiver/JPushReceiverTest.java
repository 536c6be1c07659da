/*
 * Sends JPush's notification-opened broadcast to the Robolectric application and follows the
 * activities that result. The first test expects the receiver to start HomeActivity, carrying TgId
 * from the JSON extra, and HomeActivity then to start TuGouDetailActivity for that id. The second
 * test expects a broadcast without extras to open home with no TgId.
 */
package cc.mc.mcf.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification carrying a tugou id opens home, which opens that tugou.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	@Test
	public void openedNotificationOpensItsTugouThroughHome() {
		Application app = RuntimeEnvironment.getApplication();
		// JPush's broadcast for an opened notification
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("cc.mc.mcf")
				.setPackage("cc.mc.mcf").putExtra(JPushInterface.EXTRA_EXTRA, "{\"TgId\":\"1\"}"));
		// The broadcast is delivered through the main looper, so idling it runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The id is passed on as the same string it had in the JSON extra.
		assertEquals("1", home.getStringExtra("TgId"));

		// Home starts the detail screen while it is being set up, so that start is already
		// recorded.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TuGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The string "1" reaches the detail screen as the model's int id 1.
		assertEquals(1, ((TuGouDetailModel) detail.getSerializableExtra("TuGouDetail")).getTGId());
	}

	@Test
	public void openedNotificationWithoutExtrasOpensHome() {
		Application app = RuntimeEnvironment.getApplication();
		// There is no EXTRA_EXTRA here, so the receiver gets no tugou id.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("cc.mc.mcf").setPackage("cc.mc.mcf"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertNull(home.getStringExtra("TgId"));
	}
}
