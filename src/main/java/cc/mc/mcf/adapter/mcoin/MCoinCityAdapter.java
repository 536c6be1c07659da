/*
 * Lists the cities of one province for region selection. setProvinceId replaces the list with the
 * cities that cityRegionDataManager finds for that province id. Each row shows the city name and
 * passes the tapped CityModel to the listener's CallBackCity.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.View;

import cc.mc.lib.model.region.CityModel;
import cc.mc.mcf.listener.CityRegionListener;

import java.util.ArrayList;
import java.util.List;

public class MCoinCityAdapter extends MCoinRegionAdapter {

    /**
     * Starts empty, so the adapter shows no rows until setProvinceId is called.
     */
    private List<CityModel> cityModels = new ArrayList<CityModel>();

    public MCoinCityAdapter(Context context, CityRegionListener mCoinRegionListener) {
	super(context, mCoinRegionListener);
    }

    /**
     * Replaces the city list but does not notify the list view; the caller must refresh it.
     */
    public void setProvinceId(int pid) {

	cityModels = cityRegionDataManager.findAllCityModelsByPid(pid);
    }

    @Override
    public int getCount() {
	return cityModels.size();
    }

    @Override
    public CityModel getItem(int position) {
	return cityModels.get(position);
    }

    @Override
    protected void updateView(ViewHolder holder, int position) {
	// The base class binds first, then the city name and a click listener for this row's city are
	// set.
	super.updateView(holder, position);
	final CityModel cityModel = getItem(position);
	holder.regionName.setText(cityModel.getCityName());

	holder.regionLayout.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {

		mCoinRegionListener.CallBackCity(cityModel);
	    }
	});

    }

}
