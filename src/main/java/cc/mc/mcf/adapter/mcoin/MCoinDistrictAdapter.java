/*
 * Lists the districts of one city as region rows and reports a tapped district to the
 * CityRegionListener, using the data manager and row binding inherited from MCoinRegionAdapter.
 * setCityId must be called before any rows appear, since the list starts empty.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.View;

import cc.mc.lib.model.region.DistrictModel;
import cc.mc.mcf.listener.CityRegionListener;

import java.util.ArrayList;
import java.util.List;

public class MCoinDistrictAdapter extends MCoinRegionAdapter {

    private List<DistrictModel> districtModels = new ArrayList<>();

    public MCoinDistrictAdapter(final Context context, CityRegionListener mCoinRegionListener) {
        super(context, mCoinRegionListener);
    }

    /**
     * Replaces the list reference with the districts for cId. It does not call
     * notifyDataSetChanged, so the caller must do so for a list already on screen to refresh.
     */
    public void setCityId(int cId) {
        this.districtModels = this.cityRegionDataManager.findAllDistrictModelsByCid(cId);
    }

    @Override
    public int getCount() {
        return districtModels.size();
    }

    @Override
    public DistrictModel getItem(int position) {
        return districtModels.get(position);
    }

    @Override
    protected void updateView(ViewHolder holder, int position) {
        super.updateView(holder, position);
        final DistrictModel districtModel = getItem(position);
        holder.regionName.setText(districtModel.getDistrictName());
        holder.regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoinRegionListener.CallBackDistrict(districtModel);
            }
        });
    }

}
