/*
 * Opens the district picker with district 102 already chosen, then reads the result intent. The
 * result is taken after the list loads, after select-all and after reset.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cc.mc.lib.model.BaseModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.CreateTugouFragment;
import cc.mc.mcf.ui.activity.CreateTugouFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where to buy: the districts chosen before come back checked; all, or none, may be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TugouSelectAreaActivityTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Clicks the confirm button on every call, so each result reflects the checks at that moment.
	 * The cast is unchecked because the extra comes back as a Serializable.
	 */
	@SuppressWarnings("unchecked")
	private static List<BaseModel> chosen(TugouSelectAreaActivity area) {
		area.findViewById(R.id.bt_sure).performClick();
		return (List<BaseModel>) shadowOf(area).getResultIntent().getSerializableExtra(TugouSelectAreaActivity.AREA_RESULT);
	}

	@Test
	public void keepsTheEarlierChoiceAndChoosesAllOrNone() {
		CreateTugouFragmentTest.logIn();
		ArrayList<BaseModel> before = new ArrayList<>();
		// Only district 102 comes in checked; of the 2 loaded districts, the first result holds
		// just 102.
		before.add(new BaseModel(102, "越秀区", true));
		TugouSelectAreaActivity area = Robolectric.buildActivity(TugouSelectAreaActivity.class,
				new Intent().putExtra(CreateTugouFragment.SELECT_AREA_DATA, before)).setup().get();
		ListView regions = (ListView) area.findViewById(R.id.lv_area);
		Backend.until(() -> regions.getAdapter().getCount() == 2);
		assertEquals(102, chosen(area).get(0).getId());
		assertEquals(1, chosen(area).size());

		// Select-all checks both districts (2), and reset clears them (0).
		area.findViewById(R.id.rl_select_all).performClick();
		assertEquals(2, chosen(area).size());
		area.findViewById(R.id.bt_reset).performClick();
		assertEquals(0, chosen(area).size());
	}
}
