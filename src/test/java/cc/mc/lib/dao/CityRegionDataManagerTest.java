/*
 * Opens the region database through CityRegionDataManager.init and reads provinces, the cities of
 * province 44 and the districts of the first city, checking counts and first names.
 */
package cc.mc.lib.dao;

import static org.junit.Assert.assertEquals;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.region.CityModel;
import cc.mc.lib.model.region.DistrictModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The province/city/district picker reads the bundled City.db, copied on the first start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class CityRegionDataManagerTest {

	@Test
	public void bundledRegionsAreCopiedAndReadByParent() {
		// Each find call below takes its parent id from the level above, e.g. the first city's
		// getCid for its districts.
		CityRegionDataManager manager = CityRegionDataManager.getInstance(RuntimeEnvironment.getApplication());
		manager.init();

		assertEquals(2, manager.findAllProvinceModels().size());
		List<CityModel> cities = manager.findAllCityModelsByPid(44);
		assertEquals(2, cities.size());
		assertEquals("广州", cities.get(0).getCityName());
		List<DistrictModel> districts = manager.findAllDistrictModelsByCid(cities.get(0).getCid());
		assertEquals(2, districts.size());
		assertEquals("天河区", districts.get(0).getDistrictName());
	}
}
