/*
 * Runs LauncherActivity with an optional intent and checks where the splash leads after its delay.
 * The first launch in a test opens the guide and later launches open home. A share link in the
 * intent is stored on McApp and flagged to home with the "isShare" extra.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cc.mc.mcf.McApp;
import cc.mc.mcf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash shows the version, then opens the guide on the first run and home after it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * Checks the version label, idles two seconds so the splash's delayed step runs, then expects
	 * the launcher finished and returns the intent it started.
	 */
	private Intent launch(Intent intent) {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
		assertEquals("版本 1.0", ((TextView) launcher.findViewById(R.id.tv_version_name)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(launcher.isFinishing());
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensTheGuideThenHome() {
		assertEquals(MCFGuideActivity.class.getName(), launch(null).getComponent().getClassName());
		// The second launch is no longer a first run, so it goes straight home.
		Intent home = launch(null);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(home.getBooleanExtra("isShare", false));
	}

	@Test
	public void shareLinkIsKeptForHome() {
		// The first launch only uses up the first-run state, so the next one goes home.
		launch(null);
		// The link's mapkey is parsed into McApp's share model before home is started.
		Intent home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("mcf://share?mapkey=k1")));
		assertTrue(home.getBooleanExtra("isShare", false));
		assertEquals("k1", McApp.getMcApp().getShareUrl().getMapkey());
		assertEquals("1", McApp.getMcApp().getShareUrl().getActivityId());
	}
}
