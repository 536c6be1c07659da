/*
 * Lists every province as a region row and reports a tapped province to the CityRegionListener. It
 * uses the data manager and row binding inherited from MCoinRegionAdapter.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.View;

import cc.mc.lib.model.region.ProvinceModel;
import cc.mc.mcf.listener.CityRegionListener;

import java.util.ArrayList;
import java.util.List;

public class MCoinProvinceAdapter extends MCoinRegionAdapter {

    private List<ProvinceModel> provinceModels = new ArrayList<>();

    public MCoinProvinceAdapter(final Context context, CityRegionListener mCoinRegionListener) {
        super(context, mCoinRegionListener);
        // Provinces are loaded once, through the data manager available after super returns, so
        // the list stays fixed for the adapter's life.
        this.provinceModels = this.cityRegionDataManager.findAllProvinceModels();
    }

    @Override
    public int getCount() {
        return provinceModels.size();
    }

    @Override
    public ProvinceModel getItem(int position) {
        return provinceModels.get(position);
    }

    @Override
    protected void updateView(ViewHolder holder, int position) {
        // The superclass binding runs first, then the name and click handler are set. A new
        // listener replaces the one left on a recycled row.
        super.updateView(holder, position);
        final ProvinceModel provinceModel = getItem(position);
        holder.regionName.setText(provinceModel.getProvinceName());
        holder.regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoinRegionListener.CallBackProvince(provinceModel);
            }
        });
    }

}
