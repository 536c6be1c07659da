/*
 * Walks the peigou section from home: the cases grid first, then the two picture tabs opened from
 * the bottom bar. Both tabs are PeigouFindFragment instances, found in fragment-manager order, so
 * the first tab opened is index 0 and the second is index 1. Each tab's list holds 20 pictures
 * plus two extra entries. designer reads the first picture's designer line to tell which page of
 * results a tab loaded.
 */
package cc.mc.mcf.ui.fragment.peigou;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.widget.AndroidStaggeredGrid.PullToRefreshStaggeredGridView;

import static org.junit.Assert.assertEquals;

/**
 * Peigou from home: the hand-picked cases, then the effect pictures of the 最爱 and 设计师 tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PeigouMainFragmentTest {
	@Rule
	public Backend backend = new Backend();

	private static List<PeigouFindFragment> findTabs(HomeActivity home) {
		List<PeigouFindFragment> out = new ArrayList<>();
		// Collects every matching fragment the manager holds, so a tab opened earlier stays in the
		// list.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof PeigouFindFragment) out.add((PeigouFindFragment) f);
		return out;
	}

	private static ListAdapter list(PeigouFindFragment tab) {
		return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_peigou_list)).getRefreshableView().getAdapter();
	}

	/** The designer line of the tab's first picture. */
	private static String designer(PeigouFindFragment tab) {
		// Position 1 is used because position 0 is not a picture, as the 20 + 2 counts show.
		return ((TextView) list(tab).getView(1, null, null).findViewById(R.id.tv_peigou_find_user_name)).getText().toString();
	}

	@Test
	public void browsesCasesAndEffectPictures() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.ll_peigou).performClick();
		// The grid exists only once the peigou section is in, so the null check comes before the
		// cast.
		Backend.until(() -> home.findViewById(R.id.ptrstgv) != null
				&& ((PullToRefreshStaggeredGridView) home.findViewById(R.id.ptrstgv)).getRefreshableView().getAdapter().getCount() > 0);
		ListAdapter cases = ((PullToRefreshStaggeredGridView) home.findViewById(R.id.ptrstgv)).getRefreshableView().getAdapter();
		assertEquals(2, cases.getCount());
		TextView title = (TextView) home.findViewById(R.id.tv_title);
		assertEquals("精装优选", title.getText().toString());

		home.findViewById(R.id.rb_peigou_bottom_find).performClick();
		// One tab and 22 entries means the first page of 20 pictures has loaded.
		Backend.until(() -> findTabs(home).size() == 1 && list(findTabs(home).get(0)).getCount() == 20 + 2);
		assertEquals("最爱", title.getText().toString());
		assertEquals("设计师    陈工", designer(findTabs(home).get(0))); // picture 1: the first page comes first

		home.findViewById(R.id.rb_peigou_bottom_designer).performClick();
		// The second tab is added next to the first, so there are now two, and its own 22 entries
		// are awaited.
		Backend.until(() -> findTabs(home).size() == 2 && list(findTabs(home).get(1)).getCount() == 20 + 2);
		assertEquals("设计师", title.getText().toString());
		assertEquals("设计师    林工", designer(findTabs(home).get(1))); // picture 41: this tab starts at page 3
	}
}
