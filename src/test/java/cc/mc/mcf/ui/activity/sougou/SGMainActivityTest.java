package cc.mc.mcf.ui.activity.sougou;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;

import static cc.mc.mcf.ui.activity.sougou.SGMapShopTest.rows;
import static org.junit.Assert.assertEquals;

/** The old search hub (no code opens it; the host does): brands and a brand's shops (job 54). */
@RunWith(RobolectricTestRunner.class)
public class SGMainActivityTest {
	@Rule
	public Backend backend = new Backend();

	private SGMainActivity search(String text) {
		SGMainActivity hub = Robolectric.buildActivity(SGMainActivity.class).setup().get();
		hub.findViewById(R.id.btn_sou_gou_tab_brand).performClick();
		((EditText) hub.findViewById(R.id.et_sou_gou_input)).setText(text);
		hub.findViewById(R.id.tv_search).performClick();
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall) != null);
		return hub;
	}

	@Test
	public void searchesBrandsAndOpensTheShopsOfOne() {
		SGMainActivity hub = search("顾家");
		ListView brands = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> brands.getAdapter().getCount() > 2);
		assertEquals("顾家家居;", rows(brands, R.id.tv_search_brand_title));
		brands.performItemClick(null, 1, 0);
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall) != brands);
		ListView shops = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> shops.getAdapter().getCount() > 2);
		assertEquals("顾家家居(天河店);顾家家居(越秀店);", rows(shops, R.id.tv_brand_shop_name));
	}

	@Test
	public void aBrandSearchThatFindsNothingShowsTheEmptyText() {
		SGMainActivity hub = search("欧派");
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_no_data_text).getVisibility());
	}
}
