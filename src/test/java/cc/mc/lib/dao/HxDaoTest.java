/*
 * Works on the real ORMLite tables through RuntimeExceptionDao objects from HxDao and McDao,
 * building queries as the callers do. setUp signs in as alice, and HxDao opens a database file
 * named from the user name, so hxalice.db holds that user's rows; releaseDBHelper in tearDown and
 * before switching users closes it. The tests cover per-user storage, newest-first ordering of
 * recent contacts and friend invitations, replacement of an invitation from the same sender, and
 * per-type search history.
 */
package cc.mc.lib.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.sougou.SouGouSearch;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;

import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The ORMLite tables of HxDao (per signed-in user) and McDao, queried the way their callers do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class HxDaoTest {

	private MCLibApp app;

	@Before
	public void setUp() {
		app = (MCLibApp) RuntimeEnvironment.getApplication();
		app.setUserName("alice");
	}

	@After
	public void tearDown() {
		HxDao.releaseDBHelper();
	}

	@Test
	public void contactsAreKeptInTheDatabaseOfTheSignedInUser() {
		TShopContact shop = new TShopContact();
		shop.setUserName("shop1");
		shop.setRemark("老王");
		shop.setShopId("12");
		shop.setUserType(TUserContact.UserType.SHOP_USER.intValue());
		HxDao.getInstance().getShopContactDao().createOrUpdate(shop);

		TShopContact read = HxDao.getInstance().getShopContactDao().queryForId("shop1");
		assertEquals("老王", read.getRemark());
		assertEquals("12", read.getShopId());
		// The file name is hx followed by the signed-in user name.
		assertTrue(app.getDatabasePath("hxalice.db").exists());

		// The helper is released before the user changes; bob's database is a separate file
		// without shop1.
		HxDao.releaseDBHelper();
		app.setUserName("bob");
		assertNull(HxDao.getInstance().getShopContactDao().queryForId("shop1"));
		assertTrue(app.getDatabasePath("hxbob.db").exists());
	}

	@Test
	public void recentContactsAndNewFriendsSortByTheirTimeColumns() throws Exception {
		RuntimeExceptionDao<TRecentContact, String> recentDao = HxDao.getInstance().getRecentContactDao();
		recentDao.createOrUpdate(recent("old", THXMessage.MsgSource.USER.intValue(), 1, 100L));
		recentDao.createOrUpdate(recent("new", THXMessage.MsgSource.USER.intValue(), 2, 300L));
		recentDao.createOrUpdate(recent("group", THXMessage.MsgSource.GROUP.intValue(), 1, 200L));
		// Descending by msg_time_mills with chat_type USER and user_type 1, 2 or 4: the group row
		// fails the chat type, leaving new (300) before old (100).
		List<TRecentContact> chats = recentDao.queryBuilder().orderBy("msg_time_mills", false).where()
				.eq("chat_type", THXMessage.MsgSource.USER.intValue()).and().in("user_type", 1, 2, 4).query();
		assertEquals(2, chats.size());
		assertEquals("new", chats.get(0).getUserName());

		// An invitation arrives as the JSON of a TNewFriend; a second one from the same user
		// replaces the first.
		RuntimeExceptionDao<TNewFriend, String> friendDao = HxDao.getInstance().getNewFriendDao();
		friendDao.createOrUpdate(invite("amy", 10L));
		friendDao.createOrUpdate(invite("ben", 20L));
		TNewFriend again = invite("amy", 30L);
		again.setStatus(TNewFriend.Status.ACCEPTED.intValue());
		// Same nameOrId as the first amy invitation, so createOrUpdate replaces it: two rows
		// remain and amy, now at time 30, sorts first.
		friendDao.createOrUpdate(again);
		List<TNewFriend> friends = friendDao.queryBuilder().orderBy("time", false).query();
		assertEquals(2, friends.size());
		assertEquals("amy", friends.get(0).getNameOrId());
		assertEquals(TNewFriend.Status.ACCEPTED, TNewFriend.Status.enumValue(friends.get(0).getStatus()));
	}

	@Test
	public void searchHistoryIsReadNewestFirstPerSearchType() throws Exception {
		RuntimeExceptionDao<SouGouSearch, Integer> dao = McDao.getInstance().getSouGouSearchDao();
		// createIfNotExists inserts new rows; the query returns GOODS rows newest first, at most
		// 10.
		dao.createIfNotExists(search("沙发", "GOODS", 1L));
		dao.createIfNotExists(search("床", "GOODS", 3L));
		dao.createIfNotExists(search("红星", "MALL", 2L));
		List<SouGouSearch> history = dao.queryBuilder().orderBy("create_time", false).limit(10L).where()
				.eq("search_type", "GOODS").query();
		assertEquals(2, history.size());
		assertEquals("床", history.get(0).getSearchText());
		// Deleting every GOODS row leaves only the MALL search.
		dao.delete(dao.queryForEq("search_type", "GOODS"));
		assertEquals(1, dao.queryForAll().size());
	}

	private static TRecentContact recent(String userName, int chatType, int userType, long time) {
		TRecentContact contact = new TRecentContact();
		contact.setUserName(userName);
		contact.setChatType(chatType);
		contact.setUserType(userType);
		contact.setMsgTimeMillis(time);
		return contact;
	}

	private static TNewFriend invite(String from, long time) {
		TNewFriend friend = new TNewFriend();
		friend.setNickName(from.toUpperCase());
		friend.setTime(time);
		// nameOrId and status are set after the Gson round trip, so their values do not depend on
		// how it maps the object.
		friend = new Gson().fromJson(new Gson().toJson(friend), TNewFriend.class);
		friend.setNameOrId(from);
		friend.setStatus(TNewFriend.Status.PENDING.intValue());
		return friend;
	}

	private static SouGouSearch search(String text, String type, long time) {
		SouGouSearch search = new SouGouSearch();
		search.setSearchText(text);
		search.setSearchType(type);
		search.setCreateTime(time);
		return search;
	}
}
