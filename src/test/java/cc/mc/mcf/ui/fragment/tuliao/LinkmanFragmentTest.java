package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Contacts: owners with the A-Z index, business contacts by shop, finding owners and shop users to add. */
@RunWith(RobolectricTestRunner.class)
public class LinkmanFragmentTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void ownerContactsListAndOpenProfile() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		TMcUserContact lisi = (TMcUserContact) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("邻居李四", lisi.getRemark());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoMcUserDetailActivity.class.getName(), profile.getComponent().getClassName());
		TuLiaoMcUserDetailActivity detail = Robolectric.buildActivity(TuLiaoMcUserDetailActivity.class, profile).setup().get();
		TextView building = (TextView) detail.findViewById(R.id.tv_linkman_owner_friend_building);
		Backend.until(() -> building.getText().toString().contains("越秀区"));
		assertEquals("越秀区 · 越秀花园", building.getText().toString());
	}
}
