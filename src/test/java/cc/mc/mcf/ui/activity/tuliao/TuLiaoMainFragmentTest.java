package cc.mc.mcf.ui.activity.tuliao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;

import static org.junit.Assert.assertNotNull;

/** Tuliao's main screen: reached from home's chat tiles; recent conversations and new friends. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoMainFragmentTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void chatTileOpensTuliao() {
		HomeActivity home = TuLiao.open("zhangsan");
		assertNotNull(home.findViewById(R.id.vp_tuliao_main));
	}
}
