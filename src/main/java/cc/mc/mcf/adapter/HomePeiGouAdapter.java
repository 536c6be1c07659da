/*
 * Binds recommended PeiGou entries to list rows that show a main image, the designer's avatar, a
 * decoration style name and the designer's name. Rows are recycled: a row is inflated only when no
 * convertView is passed. Its ViewHolder is filled by xUtils annotation injection and kept in the
 * view's tag for later reuse.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.RecPeiGou;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 主页配购Adapter
 *
 */
public class HomePeiGouAdapter extends BaseAdapter {

    private List<RecPeiGou> recPeiGouList;
    private final LayoutInflater mInflater;

    public HomePeiGouAdapter(Context context, List<RecPeiGou> recPeiGouList) {
        this.recPeiGouList = recPeiGouList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the backing list directly, so changes to that list show only after
        // notifyDataSetChanged.
        return recPeiGouList.size();
    }

    @Override
    public Object getItem(int position) {
        return recPeiGouList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only new rows get a holder here; recycled rows already carry one in their tag from
            // this branch.
            convertView = mInflater.inflate(R.layout.item_home_peigou, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both images are requested on every bind, including for recycled rows, so the current
        // entry's URLs replace whatever the row showed before.
        UILController.displayImage(recPeiGouList.get(position).getImageUrl(),
                viewHolder.ivImage);
        UILController.displayImage(recPeiGouList.get(position).getDesignerAvator(),
                viewHolder.ivDesignerHead);
        viewHolder.tvStyleName.setText(recPeiGouList.get(position).getDecoStyleName());
        viewHolder.tvDesignerName.setText(recPeiGouList.get(position).getDesignerName());
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_item_home_peigou_img)
        ImageView ivImage;
        @ViewInject(R.id.iv_item_home_peigou_designer)
        ImageView ivDesignerHead;
        @ViewInject(R.id.tv_item_home_peigou_style)
        TextView tvStyleName;
        @ViewInject(R.id.tv_item_home_peigou_designer)
        TextView tvDesignerName;

        ViewHolder(final View view) {
            ViewUtils.inject(this, view);
        }
    }
}
