/*
 * Checks the receive-address store of the data manager against Robolectric's application. It seeds
 * three addresses for users 7 and 8, then checks the default lookup, the per-user lookup by id,
 * switching the default, and deletes. Every lookup takes the user id, so an address is found only
 * under its own user.
 */
package cc.mc.lib.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The receive addresses kept per user in MCF.db, and the default-address rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class MCFDataManagerTest {

	@Test
	public void defaultAddressIsPerUserAndFallsBackOnlyWhenAsked() {
		MCFDataManager manager = MCFDataManager.getInstance(RuntimeEnvironment.getApplication());
		manager.init();
		// Ids 1 and 2 belong to user 7, with 2 as its default; id 3 belongs to user 8, which has
		// no default.
		manager.saveAllReceiveAddressModels(Arrays.asList(address(1, 7, false), address(2, 7, true), address(3, 8, false)));

		assertEquals(2, manager.findDefaultReceiveAddressModel(false, 7).getId());
		// With the flag false, a user without a default gives null; with it true (next line), user
		// 8's only address, 3, is returned instead.
		assertNull(manager.findDefaultReceiveAddressModel(false, 8));
		assertEquals(3, manager.findDefaultReceiveAddressModel(true, 8).getId());
		// Id 3 exists but belongs to user 8, so looking it up under user 7 gives null.
		assertNull(manager.findReceiveAddressModelById(3, 7));

		MCoinReceiveAddressModel first = manager.findReceiveAddressModelById(1, 7);
		first.setIsDefault(true);
		// The model is marked default before the switch. Afterwards 1 is the default, 2 is cleared
		// and user 7 still has two rows, so the switch updates rows rather than adding one.
		manager.swichDefaultReceiveAddressModel(first, 7);
		assertEquals(1, manager.findDefaultReceiveAddressModel(false, 7).getId());
		assertFalse(manager.findReceiveAddressModelById(2, 7).isDefault());
		assertEquals(2, manager.findAllReceiveAddressModel(7).size());

		// A delete under the wrong user leaves id 3 in place, as the next line shows.
		manager.deleteReceiveAddressModelById(3, 7);
		assertEquals(1, manager.findAllReceiveAddressModel(8).size());
		manager.deleteReceiveAddressModelById(3, 8);
		assertFalse(manager.hasDefaultReceiveAddress(8));
		assertTrue(manager.findAllReceiveAddressModel(8).isEmpty());
	}

	private static MCoinReceiveAddressModel address(int id, int userId, boolean isDefault) {
		MCoinReceiveAddressModel model = new MCoinReceiveAddressModel();
		model.setId(id);
		model.setUserId(userId);
		model.setIsDefault(isDefault);
		model.setReceiveName("收货人" + id);
		return model;
	}
}
