/*
 * Checks that MCLibApp reads its user and shop contact lists from HxDao once and keeps them
 * cached, and that updateUserRemark finds a contact by name ignoring case in the list for its user
 * type and writes the change back to the database.
 */
package cc.mc.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The contact lists MCLibApp caches over HxDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class MCLibAppTest {

	private MCLibApp app;

	@Before
	public void setUp() {
		app = (MCLibApp) RuntimeEnvironment.getApplication();
		// The user name selects which HxDao database is opened.
		app.setUserName("carol");
	}

	@After
	public void tearDown() {
		// Closes the helper so the next test opens the database for its own user.
		HxDao.releaseDBHelper();
	}

	@Test
	public void ownerContactsLoadOnceAndReloadAfterReset() {
		HxDao.getInstance().getMcUserContactDao().createOrUpdate(contact(new TMcUserContact(), "amy", TUserContact.UserType.MC_USER));
		List<TMcUserContact> first = app.getMcUserContactList();
		assertEquals(1, first.size());

		HxDao.getInstance().getMcUserContactDao().createOrUpdate(contact(new TMcUserContact(), "ben", TUserContact.UserType.MC_USER));
		// The cached list object comes back, so the row added after the first load is not seen.
		assertSame(first, app.getMcUserContactList());
		assertEquals(1, app.getMcUserContactList().size());

		// Setting the list to null forces a reload from the database.
		app.setMcUserContactList(null);
		assertEquals(2, app.getMcUserContactList().size());
	}

	@Test
	public void remarkUpdateMatchesNameIgnoringCaseInTheListOfItsType() {
		HxDao.getInstance().getMcUserContactDao().createOrUpdate(contact(new TMcUserContact(), "amy", TUserContact.UserType.MC_USER));
		HxDao.getInstance().getShopContactDao().createOrUpdate((TShopContact) contact(new TShopContact(), "shop1", TUserContact.UserType.SHOP_USER));
		app.getMcUserContactList();
		app.getMcShopContactList();

		TMcUserContact update = contact(new TMcUserContact(), "AMY", TUserContact.UserType.MC_USER);
		update.setRemark("艾米");
		update.setPinyin("AIMI");
		update.setSortletter("AM");
		// "AMY" matches the stored "amy"; the remark, pinyin and sort letter are saved under the
		// stored name and also show in the cached list.
		assertTrue(app.updateUserRemark(update));
		TMcUserContact stored = HxDao.getInstance().getMcUserContactDao().queryForId("amy");
		assertEquals("艾米", stored.getRemark());
		assertEquals("AM", stored.getSortletter());
		assertEquals("艾米", app.getMcUserContactList().get(0).getRemark());

		// A shop user of the same name is looked up in the shop list only.
		TMcUserContact shopUpdate = contact(new TMcUserContact(), "amy", TUserContact.UserType.SHOP_USER);
		// No shop contact is named amy, so nothing is updated; "Shop1" then matches "shop1".
		assertFalse(app.updateUserRemark(shopUpdate));
		shopUpdate.setUserName("Shop1");
		shopUpdate.setRemark("老王");
		assertTrue(app.updateUserRemark(shopUpdate));
		assertEquals("老王", HxDao.getInstance().getShopContactDao().queryForId("shop1").getRemark());
	}

	private static TMcUserContact contact(TMcUserContact contact, String userName, TUserContact.UserType type) {
		// Sets only the name and the type's int value and returns the same object, so shop
		// contacts pass through it too.
		contact.setUserName(userName);
		contact.setUserType(type.intValue());
		return contact;
	}
}
