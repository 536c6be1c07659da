/*
 * Shared base for the region list adapters. getView inflates one row layout, injects its text view
 * into a ViewHolder and recycles the holder through the view tag, then hands the holder and
 * position to updateView. Subclasses supply getCount and getItem and override updateView to set
 * the name and the click handling. The constructor keeps the selection listener and a region data
 * manager for those subclasses to use.
 */
package cc.mc.mcf.adapter.mcoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mc.lib.dao.CityRegionDataManager;
import cc.mc.mcf.R;
import cc.mc.mcf.listener.CityRegionListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 省/市/区列表的共同部分：行布局、地区数据库和选择回调；子类提供数据并在updateView中绑定名称和点击
 */
public abstract class MCoinRegionAdapter extends BaseAdapter {

    protected Context context;
    protected CityRegionDataManager cityRegionDataManager;
    protected CityRegionListener mCoinRegionListener;

    public MCoinRegionAdapter(Context context, CityRegionListener mCoinRegionListener) {
        this.context = context;
        this.mCoinRegionListener = mCoinRegionListener;
        // The data manager comes from a static getInstance call, so every subclass queries the
        // same shared source for its rows.
        this.cityRegionDataManager = CityRegionDataManager.getInstance(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mcoin_region, parent, false);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            // 整行可点击
            holder.regionLayout = convertView;
            // The holder travels with the recycled row, so later calls skip inflation and
            // injection.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for new and recycled rows alike, so updateView must set every field it
        // touches; otherwise a reused row shows the values of an older position.
        updateView(holder, position);
        return convertView;
    }

    /**
     * Empty by default; without an override, rows are inflated but never bound.
     */
    protected void updateView(ViewHolder holder, int position) {
    }

    protected static class ViewHolder {
        View regionLayout;
        @ViewInject(R.id.tv_item_mcoin_region)
        TextView regionName;
    }
}
