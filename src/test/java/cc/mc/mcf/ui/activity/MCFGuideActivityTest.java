/*
 * Tests the first-run guide's six pages and the buttons that lead to register, login and home.
 * Opened from the about screen with "isAbout", the account buttons are hidden and the last page's
 * start button opens home flagged with "isFromAbout". Each click returns the next activity the
 * guide started.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run guide: its pages, and its ways out to register, log in or enter home.
 */
@RunWith(RobolectricTestRunner.class)
public class MCFGuideActivityTest {

	/**
	 * Clicks the view and returns the intent of the activity the click started, or null if none
	 * was started.
	 */
	private Intent click(MCFGuideActivity guide, int id) {
		guide.findViewById(id).performClick();
		return shadowOf(guide).getNextStartedActivity();
	}

	@Test
	public void swipesToTheLastPageAndLeavesByItsButtons() {
		MCFGuideActivity guide = Robolectric.buildActivity(MCFGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		assertEquals(6, pager.getAdapter().getCount());
		// Page index 5 is the last of the six.
		pager.setCurrentItem(5);
		// On the last page the background image shows and the standalone start button stays
		// hidden, leaving the account buttons.
		assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide_bg).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.btn_start).getVisibility());

		assertEquals(UserSelectBuildingActivity.class.getName(), click(guide, R.id.btn_guide_register).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), click(guide, R.id.btn_guide_login).getComponent().getClassName());
		// Entering home carries UIHelper.HOME_KEY set to true and finishes the guide, so back does
		// not return to it.
		Intent home = click(guide, R.id.btn_guide_start);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra(UIHelper.HOME_KEY, false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void fromAboutHidesTheAccountButtonsAndStartsHomeFromTheLastPage() {
		Intent intent = new Intent().putExtra("isAbout", true);
		MCFGuideActivity guide = Robolectric.buildActivity(MCFGuideActivity.class, intent).setup().get();
		// Opened with isAbout, the whole register and login button group is gone.
		assertEquals(View.GONE, guide.findViewById(R.id.ll_guide_buttons).getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(5);
		// Here the standalone start button leads home, and the intent marks the visit as coming
		// from the about screen.
		Intent home = click(guide, R.id.btn_start);
		assertTrue(home.getBooleanExtra("isFromAbout", false));
	}
}
