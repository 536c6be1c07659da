/*
 * Callback contract that receives a province, city or district model, with one method per region
 * level.
 */
package cc.mc.mcf.listener;

import cc.mc.lib.model.region.CityModel;
import cc.mc.lib.model.region.DistrictModel;
import cc.mc.lib.model.region.ProvinceModel;

public interface CityRegionListener {

    void CallBackProvince(ProvinceModel provinceModel);

    void CallBackCity(CityModel cityModel);

    void CallBackDistrict(DistrictModel districtModel);

}
