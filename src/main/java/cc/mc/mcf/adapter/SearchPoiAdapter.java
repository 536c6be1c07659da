/*
 * Shows location search results as list rows, each with a place name and an address; a null list
 * yields an empty list rather than an error.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.LocationBean;
import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {
    private Context mContext;
    private List<LocationBean> cityPoiList;

    public SearchPoiAdapter(Context context, List<LocationBean> cityPoiList) {
        mContext = context;
        this.cityPoiList = cityPoiList;
    }

    @Override
    public int getCount() {
        return cityPoiList != null ? cityPoiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was supplied, matching the zero count from getCount.
        return cityPoiList != null ? cityPoiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mapview_location_poi_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            // The selection icon is hidden once, when the row is created; nothing here shows it
            // again, so recycled rows keep it hidden too.
            viewHolder.ivPoiSelect.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so this runs only when getCount reported rows, meaning the list
        // is non-null.
        LocationBean bean = cityPoiList.get(position);
        viewHolder.tvPoiName.setText(bean.getLocName());
        viewHolder.tvPoiAddress.setText(bean.getAddStr());

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_poi_name)
        TextView tvPoiName;
        @ViewInject(R.id.tv_poi_address)
        TextView tvPoiAddress;
        @ViewInject(R.id.iv_poi_select)
        ImageView ivPoiSelect;

        /**
         * Injection happens in the constructor, so the three view fields are set before getView
         * touches them.
         */
        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
