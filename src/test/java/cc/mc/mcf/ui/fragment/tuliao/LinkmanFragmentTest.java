/*
 * Robolectric tests of the contacts tab, each opening HomeActivity through TuLiao.open("zhangsan")
 * against the data that the Backend rule serves. A test clicks a control and then waits with
 * Backend.until for a condition on the views. It reads the intent that the click queued on the
 * activity's shadow, builds the started screen from that same intent and checks what the screen
 * shows. Nothing is shared between tests except the rule, which JUnit creates anew with each test
 * instance.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddBusinessActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddOwnerActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoBusinessContactsSortActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts: owners with the A-Z index, business contacts by shop, finding owners and shop users to add. */
@RunWith(RobolectricTestRunner.class)
public class LinkmanFragmentTest {
	@Rule
	public Backend backend = new Backend();

	private static String started(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The owner list has header rows first, so the first contact sits at adapter position
	 * getHeaderViewsCount().
	 */
	@Test
	public void ownerContactsListAndOpenProfile() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		// The adapter count includes the headers, so the condition holds only once at least one
		// contact row has loaded. With one header, a count of 2 is enough.
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		TMcUserContact lisi = (TMcUserContact) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("邻居李四", lisi.getRemark());
		assertEquals("L", lisi.getSortletter().substring(0, 1));
		// Clicking the row with a null view and id 0 is enough for the list's item listener, which
		// should start the profile screen.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoMcUserDetailActivity.class.getName(), profile.getComponent().getClassName());
		// Building the detail screen from the captured intent gives it the same extras that real
		// navigation would pass; setup() runs create, start and resume.
		TuLiaoMcUserDetailActivity detail = Robolectric.buildActivity(TuLiaoMcUserDetailActivity.class, profile).setup().get();
		TextView building = (TextView) detail.findViewById(R.id.tv_linkman_owner_friend_building);
		// This waits for the asynchronously loaded text, then checks the exact form: region and
		// building joined by " · ".
		Backend.until(() -> building.getText().toString().contains("越秀区"));
		assertEquals("越秀区 · 越秀花园", building.getText().toString());
	}

	/** A shop's staff drawn under the shop once it is opened; a row opens the shop user's profile. */
	@Test
	public void businessContactRowOpensTheShopUsersProfile() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		// The business button switches the tab from owners to business contacts.
		home.findViewById(R.id.btn_business).performClick();
		ExpandableListView shops = (ExpandableListView) home.findViewById(R.id.smlv_linkman_business);
		Backend.until(() -> shops.getExpandableListAdapter().getGroupCount() == 1);
		// This is the flat list position of the first group, counted after the header rows.
		int first = shops.getHeaderViewsCount();
		// Clicking the group row expands it, so its first child appears at flat position first +
		// 1.
		shops.performItemClick(null, first, 0);
		// This builds the child row straight from the adapter with no recycled view, so its text
		// can be read without scrolling.
		View row = shops.getExpandableListAdapter().getChildView(0, 0, true, null, shops);
		assertEquals("导购-王五", ((TextView) row.findViewById(R.id.tv_item_contact_business_name)).getText().toString());
		while (shadowOf(home).getNextStartedActivity() != null) ; // what the login started
		shops.performItemClick(row, first + 1, 0);
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoShopUserDetailActivity.class.getName(), profile.getComponent().getClassName());
		TuLiaoShopUserDetailActivity detail = Robolectric.buildActivity(TuLiaoShopUserDetailActivity.class, profile).setup().get();
		TextView shop = (TextView) detail.findViewById(R.id.tv_user_shop_name);
		// The detail screen's only check is this wait's condition on the shop name.
		Backend.until(() -> "顾家家居(天河店)".equals(shop.getText().toString()));
	}

	/**
	 * One shop is expected with 王五 as its first staff member; choosing an industry none of the
	 * shops sell should leave no groups.
	 */
	@Test
	public void businessContactsByShopFilteredByIndustry() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		home.findViewById(R.id.btn_business).performClick();
		ExpandableListView shops = (ExpandableListView) home.findViewById(R.id.smlv_linkman_business);
		Backend.until(() -> shops.getExpandableListAdapter().getGroupCount() == 1);
		TShopContact wangwu = (TShopContact) shops.getExpandableListAdapter().getChild(0, 0);
		assertEquals("顾家家居(天河店)", wangwu.getShopName());
		assertEquals("王五", wangwu.getRealName());

		// The sort icon starts the industry-choice screen; its intent is kept so the result can be
		// matched to it.
		home.findViewById(R.id.iv_business_sort_contacts).performClick();
		Intent sortIntent = shadowOf(home).getNextStartedActivity();
		TuLiaoBusinessContactsSortActivity sort = Robolectric.buildActivity(TuLiaoBusinessContactsSortActivity.class, sortIntent).setup().get();
		ListView industries = (ListView) sort.findViewById(R.id.lv_business_contact_sort);
		Backend.until(() -> industries.getAdapter().getCount() == 4);
		industries.performItemClick(null, 2, 0); // 瓷砖: no contact's shop sells it
		sort.findViewById(R.id.btn_business_contact_sort_confirm).performClick();
		// Robolectric does not pass results between separately built activities, so the sort
		// screen's result code and intent are handed to home by hand. Without this, home's
		// onActivityResult never runs and the list keeps its shop.
		shadowOf(home).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
		// This is checked right after the result with no wait, so the filter must apply inside the
		// result handling: 1 group before, 0 after.
		assertEquals(0, shops.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void findOwnersByNicknameToAdd() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		// On the owners tab the add control opens the owner search rather than the business one.
		home.findViewById(R.id.ll_linkman_add).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoAddOwnerActivity.class.getName(), intent.getComponent().getClassName());
		TuLiaoAddOwnerActivity add = Robolectric.buildActivity(TuLiaoAddOwnerActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.et_tu_liao_add_owner)).setText("六");
		add.findViewById(R.id.tv_tu_liao_add_owner_search).performClick();
		ListView owners = (ListView) add.findViewById(R.id.lv_search_owners);
		Backend.until(() -> owners.getAdapter().getCount() == 1);
		// The count label must agree with the single row found for the nickname fragment.
		assertEquals("共1个结果", ((TextView) add.findViewById(R.id.tv_tu_liao_add_owner_count)).getText().toString());
		owners.performItemClick(null, 0, 0);
		// The profile is started by the add screen, so its shadow, not home's, holds the intent.
		assertEquals(TuLiaoMcUserDetailActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findShopUsersByShopNameToAdd() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		home.findViewById(R.id.btn_business).performClick();
		// The same add control, now on the business tab, opens the shop-user search.
		home.findViewById(R.id.ll_linkman_add).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoAddBusinessActivity.class.getName(), intent.getComponent().getClassName());
		TuLiaoAddBusinessActivity add = Robolectric.buildActivity(TuLiaoAddBusinessActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.et_tu_liao_add_business)).setText("马可波罗");
		add.findViewById(R.id.tv_tu_liao_add_business_search).performClick();
		ExpandableListView shops = (ExpandableListView) add.findViewById(R.id.elv_tu_liao_add_business);
		Backend.until(() -> shops.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(1, shops.getExpandableListAdapter().getChildrenCount(0));
		// This calls the child-click handler directly with group 0, child 0 and a null view,
		// skipping flat-position arithmetic on the expandable list.
		add.onChildClick(shops, null, 0, 0, 0);
		assertEquals(TuLiaoShopUserDetailActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}
	/** The owners' list header: the search field shows only once 搜索 is tapped; 取消 folds it away. */
	@Test
	public void searchFieldShowsOnlyAfterTheSearchBarIsTapped() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		// With headers present, the list's adapter puts them first, so position 0 gives the header
		// view itself.
		View header = list.getAdapter().getView(0, null, list);
		View field = header.findViewById(R.id.tv_search);
		assertFalse(shown(field, header));
		header.findViewById(R.id.ll_show).performClick();
		assertTrue(shown(field, header));
		// Tapping the bar also hides the bar, not only reveals the field.
		assertFalse(shown(header.findViewById(R.id.ll_show), header));
		header.findViewById(R.id.cancle_btn).performClick();
		assertFalse(shown(field, header));
	}

	/** Whether the view and each of its parents up to the header are visible. */
	private static boolean shown(View view, View header) {
		// This walks up from the view through its parents and stops before the header, so the view
		// must sit inside the header. If the view is the header itself, only the check below
		// applies.
		for (View v = view; v != header; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		// The header's own visibility is checked last because the loop stops before reaching it.
		return header.getVisibility() == View.VISIBLE;
	}
	/** Friends and I are not strangers: searching 李 (a friend) or 张 (me) finds nobody. */
	@Test
	public void ownerSearchLeavesOutFriendsAndMe() {
		// Only a login is done here, with no home screen, and the add screen is built without an
		// intent.
		TuLiao.login("zhangsan");
		TuLiaoAddOwnerActivity add = Robolectric.buildActivity(TuLiaoAddOwnerActivity.class).setup().get();
		TextView count = (TextView) add.findViewById(R.id.tv_tu_liao_add_owner_count);
		for (String name : new String[] {"李", "张"}) {
			// Clearing the label first stops the wait from passing on the previous search's
			// "共0个结果".
			count.setText("");
			((EditText) add.findViewById(R.id.et_tu_liao_add_owner)).setText(name);
			add.findViewById(R.id.tv_tu_liao_add_owner_search).performClick();
			Backend.until(() -> count.getText().length() > 0);
			assertEquals("共0个结果", count.getText().toString());
		}
	}
}
